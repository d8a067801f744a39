/*
 * Overrides getOrderType so the inherited OrderListBaseFragment code works with the key "co".
 */
package com.talritix.assistant.view.activity;

public class OrderListCoFragment extends OrderListBaseFragment {

    @Override
    protected String getOrderType() {
        return "co";
    }
}
