/*
 * Has no fields, so an instance carries nothing beyond its type.
 */
package com.talritix.assistant.model.entity.driver;

import java.io.Serializable;

public class DriverCurrentJobEvent implements Serializable {
    public DriverCurrentJobEvent() {
    }
}
