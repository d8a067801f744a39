/*
 * Holds a search text and an optional type, both public strings set by one of three constructors.
 */
package com.talritix.assistant.model.entity.shipper;

import java.io.Serializable;

public class EventShipperSrhStartSearchWaybill implements Serializable {
    public String searchText;
    public String type;

    public EventShipperSrhStartSearchWaybill() {
    }

    /**
     * Leaves type null; a caller that needs a type uses the two-argument form instead.
     */
    public EventShipperSrhStartSearchWaybill(String searchText) {
        this.searchText = searchText;
    }

    /**
     * Arguments come as type then text, the reverse of the field declaration order.
     */
    public EventShipperSrhStartSearchWaybill(String type, String searchText) {
        this.type = type;
        this.searchText = searchText;
    }
}
