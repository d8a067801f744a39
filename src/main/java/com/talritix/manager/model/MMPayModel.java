/*
 * Contract for account payments: balance, coupons, and recharge either by an amount string or by a
 * combo id, each answering through an info listener.
 */
package com.talritix.manager.model;

import android.content.Context;

import com.talritix.manager.model.listener.MMInfoListener;

public interface MMPayModel {
    void fetchBalance(Context context, MMInfoListener listener);
    void fetchCoupons(Context context, MMInfoListener listener);
    void recharge(String amount, Context context, MMInfoListener listener);
    void rechargeByCombo(String comboId, Context context, MMInfoListener listener);
}
