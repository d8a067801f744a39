/*
 * Contract for loading home-page figures; the result goes to the info listener instead of being
 * returned.
 */
package com.talritix.manager.model;

import android.content.Context;

import com.talritix.manager.model.listener.MMInfoListener;

public interface MMMainModel {

    /**
     * 获取车行宝首页的运单，收入
     *
     * @param context
     * @param listener
     */
    public void getTodatFeeAndWaybill(Context context, MMInfoListener listener);
}
