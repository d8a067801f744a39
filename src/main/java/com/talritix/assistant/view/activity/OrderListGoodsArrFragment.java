/*
 * Overrides getOrderType so the inherited OrderListBaseFragment code works with the key
 * "od_goods_arr".
 */
package com.talritix.assistant.view.activity;

public class OrderListGoodsArrFragment extends OrderListBaseFragment {

    @Override
    protected String getOrderType() {
        return "od_goods_arr";
    }
}
