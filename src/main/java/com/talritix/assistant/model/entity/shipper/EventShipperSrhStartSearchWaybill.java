package com.talritix.assistant.model.entity.shipper;

import java.io.Serializable;

public class EventShipperSrhStartSearchWaybill implements Serializable {
    public String searchText;
    public String type;

    public EventShipperSrhStartSearchWaybill() {
    }

    public EventShipperSrhStartSearchWaybill(String arg0) {
        // FILL
    }

    public EventShipperSrhStartSearchWaybill(String arg0, String arg1) {
        // FILL
    }
}
