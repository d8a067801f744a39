/*
 * Pairs a type with a search text; the constructor takes type first, and since both are strings a
 * swapped call still compiles.
 */
package com.talritix.assistant.model.entity.shipper;

import java.io.Serializable;

public class EventShipperSrhItemClick implements Serializable {
    public String searchText;
    public String type;

    public EventShipperSrhItemClick() {
    }

    public EventShipperSrhItemClick(String type, String searchText) {
        this.type = type;
        this.searchText = searchText;
    }
}
