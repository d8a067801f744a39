/*
 * Serializable carrier of a single int type, 0 when built with the no-argument constructor.
 */
package com.talritix.assistant.model.entity.pda;

import java.io.Serializable;

public class TruckLoadEvent implements Serializable {
    public int type;

    public TruckLoadEvent() {
    }

    public TruckLoadEvent(int type) {
        this.type = type;
    }
}
