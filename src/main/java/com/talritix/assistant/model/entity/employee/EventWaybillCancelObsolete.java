/*
 * Holds no data, so instances differ only by identity and never by content.
 */
package com.talritix.assistant.model.entity.employee;

import java.io.Serializable;

public class EventWaybillCancelObsolete implements Serializable {
    public EventWaybillCancelObsolete() {
    }
}
