/*
 * Carries one search text in a public field; the empty constructor leaves it null, the other
 * constructor stores the given value.
 */
package com.talritix.assistant.model.entity.shipper;

import java.io.Serializable;

public class EventShipperSrhHistoryItemClick implements Serializable {
    public String searchText;

    public EventShipperSrhHistoryItemClick() {
    }

    public EventShipperSrhHistoryItemClick(String searchText) {
        this.searchText = searchText;
    }
}
