/*
 * Declares no fields; only its type carries the signal.
 */
package com.talritix.assistant.model.entity.waybill;

import java.io.Serializable;

public class EventChangeOrderRefuse implements Serializable {
    public EventChangeOrderRefuse() {
    }
}
