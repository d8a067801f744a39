/*
 * Wraps a single alert string, null when the response carries no alert.
 */
package com.talritix.assistant.model.entity.vehicle;

import java.io.Serializable;

public class PayVehicleFareCheckAlert implements Serializable {
    public String alert;
}
