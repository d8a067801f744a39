package com.talritix.assistant.model.entity.pda;

import java.io.Serializable;

public class TruckLoadEvent implements Serializable {
    public TruckLoadEvent() {
    }

    public TruckLoadEvent(int arg0) {
        // FILL
    }
}
