/*
 * Overrides getOrderType so the inherited OrderListBaseFragment code works with the key "od_all".
 */
package com.talritix.assistant.view.activity;

public class OrderListAllFragment extends OrderListBaseFragment {

    @Override
    protected String getOrderType() {
        return "od_all";
    }
}
