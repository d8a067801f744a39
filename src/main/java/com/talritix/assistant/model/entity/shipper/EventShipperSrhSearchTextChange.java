/*
 * Holds a single search text; the no-argument constructor leaves it null, the one-argument
 * constructor stores the given value.
 */
package com.talritix.assistant.model.entity.shipper;

import java.io.Serializable;

public class EventShipperSrhSearchTextChange implements Serializable {
    public String searchText;

    public EventShipperSrhSearchTextChange() {
    }

    public EventShipperSrhSearchTextChange(String searchText) {
        this.searchText = searchText;
    }
}
