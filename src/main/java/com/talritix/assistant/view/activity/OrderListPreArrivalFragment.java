/*
 * Overrides getOrderType so the inherited OrderListBaseFragment code works with the key
 * "pre_arrival".
 */
package com.talritix.assistant.view.activity;

public class OrderListPreArrivalFragment extends OrderListBaseFragment {

    @Override
    protected String getOrderType() {
        return "pre_arrival";
    }
}
