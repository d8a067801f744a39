package com.talritix.assistant.view.activity.order.data;

/**
 * RxBus event posted when a print link is cancelled, so the create form re-derives its print boxes.
 */
public class RxBusCanclePrintLink {
}
