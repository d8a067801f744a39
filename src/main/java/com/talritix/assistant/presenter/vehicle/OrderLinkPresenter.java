/*
 * Turns a goods-count request into a model call and passes the outcome to a result listener. The
 * presenter is its own ResponseCallback, so onGoodsNumLoaded hands this to the model and the reply
 * comes back through onResponse or onError2.
 */
package com.talritix.assistant.presenter.vehicle;

import assistant.common.internet.ApiResponse;
import assistant.common.internet.JSONBuilder;
import assistant.common.internet.ResponseCallback;

import com.talritix.assistant.model.impl.OrderModelImpl;

import app.waybill.api.GoodsNumApi;

/**
 * 订单连接 presenter
 */
public class OrderLinkPresenter implements GoodsNumApi.SuccessCallback, ResponseCallback {

    private GoodsNumApi.ResultListener view;

    private GoodsNumApi.Requester model;

    public OrderLinkPresenter(GoodsNumApi.ResultListener view) {
        this.view = view;
        model = new OrderModelImpl();
    }

    @Override
    public void onError2(ApiResponse e) {
        view.onGoodsNumFailed(e);
    }

    @Override
    public void onGoodsNumLoaded(String co_point_id, String arr_point_id, String order_num, String rcv_stn, String goods_seq_num, String od_link_id, String num) {
        // Each of the seven arguments is written as a string under a key of the same name.
        JSONBuilder builder = new JSONBuilder();
        builder.putString("co_point_id", co_point_id);
        builder.putString("arr_point_id", arr_point_id);
        builder.putString("order_num", order_num);
        builder.putString("rcv_stn", rcv_stn);
        builder.putString("goods_seq_num", goods_seq_num);
        builder.putString("od_link_id", od_link_id);
        builder.putString("num", num);
        model.queryGoodsNum(builder.build(), this);
    }

    @Override
    public void onResponse(ApiResponse response) {
        // The raw response is forwarded without parsing.
        view.onSuccess(response);
    }
}
