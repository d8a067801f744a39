package com.talritix.assistant.model.entity.waybill;

/**
 * Posted on RxBus when the print of an offline-created waybill ended, with whether it was sent.
 */
public class EventOfflineCreateOrderPrint {
    public final boolean success;

    public EventOfflineCreateOrderPrint(boolean success) {
        this.success = success;
    }
}
