/*
 * Holds no fields, so its class alone is all it carries.
 */
package com.talritix.assistant.model.entity.event;

import java.io.Serializable;

public class EventGlobalInfoChange implements Serializable {
    public EventGlobalInfoChange() {
    }
}
