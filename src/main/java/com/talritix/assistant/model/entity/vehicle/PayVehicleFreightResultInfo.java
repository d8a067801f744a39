/*
 * One batch's outcome: amount, carBatch and msg, each kept as a string.
 */
package com.talritix.assistant.model.entity.vehicle;

import java.io.Serializable;

public class PayVehicleFreightResultInfo implements Serializable {
    public String amount;
    public String carBatch;
    public String msg;
}
