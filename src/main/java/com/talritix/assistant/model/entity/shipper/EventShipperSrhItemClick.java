package com.talritix.assistant.model.entity.shipper;

import java.io.Serializable;

public class EventShipperSrhItemClick implements Serializable {
    public String searchText;
    public String type;

    public EventShipperSrhItemClick() {
    }

    public EventShipperSrhItemClick(String arg0, String arg1) {
        // FILL
    }
}
