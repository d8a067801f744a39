/*
 * Serializable holder for one payment option: a key, a name and an isSelected value kept as a
 * String.
 */
package com.talritix.assistant.model.entity.waybill;

import java.io.Serializable;

public class PaymentMethod implements Serializable {
    public String isSelected;
    public String key;
    public String name;

    public PaymentMethod() {
    }
}
