/*
 * Declares no fields; an instance signals by its type alone.
 */
package com.talritix.assistant.model.entity.waybill;

import java.io.Serializable;

public class EventChangeOrderPass implements Serializable {
    public EventChangeOrderPass() {
    }
}
