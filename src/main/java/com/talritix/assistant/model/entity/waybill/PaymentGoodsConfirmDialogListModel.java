/*
 * Holds one row: key, fee as text, money as a double, and an isSelect flag that starts false.
 */
package com.talritix.assistant.model.entity.waybill;

import java.io.Serializable;

public class PaymentGoodsConfirmDialogListModel implements Serializable {
    public String fee;
    public boolean isSelect;
    public String key;
    public double money;

    public PaymentGoodsConfirmDialogListModel() {
    }
}
