/*
 * Serializable carrier for one unique text, which the no-argument constructor leaves null.
 */
package com.talritix.assistant.view.activity.order.data;

import java.io.Serializable;

public class RxBusManual implements Serializable {
    public String unique;

    public RxBusManual() {
    }
}
