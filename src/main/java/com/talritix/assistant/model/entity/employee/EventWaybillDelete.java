/*
 * Has no state, so every instance carries the same information.
 */
package com.talritix.assistant.model.entity.employee;

import java.io.Serializable;

public class EventWaybillDelete implements Serializable {
    public EventWaybillDelete() {
    }
}
