/*
 * Declares no fields; receivers tell it apart by type alone.
 */
package com.talritix.assistant.model.entity.waybill;

import java.io.Serializable;

public class EventOfflineCreateOrderChangeFail implements Serializable {
    public EventOfflineCreateOrderChangeFail() {
    }
}
