/*
 * Declares no fields, so an instance tells nothing beyond its class.
 */
package com.talritix.assistant.model.entity.employee;

import java.io.Serializable;

public class EventEmployeeAcSettle implements Serializable {
    public EventEmployeeAcSettle() {
    }
}
