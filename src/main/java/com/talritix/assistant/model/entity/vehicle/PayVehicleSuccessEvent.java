/*
 * Stateless event object; an instance signals only through its type.
 */
package com.talritix.assistant.model.entity.vehicle;

import java.io.Serializable;

public class PayVehicleSuccessEvent implements Serializable {
    public PayVehicleSuccessEvent() {
    }
}
