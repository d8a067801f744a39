/*
 * Submits the goods-payment settlement. onSettleStarted passes the caller's params string to the
 * model's querySettle with this presenter as the callback. The raw ApiResponse goes to the view
 * unparsed, through onCoDeliverySettleSuccess on success or onCoDeliverySettleComplete on error.
 */
package com.talritix.assistant.presenter.waybill;

import assistant.common.internet.ApiResponse;
import assistant.common.internet.ResponseCallback;

import com.talritix.assistant.model.impl.OrderModelImpl;

import app.waybill.api.CoDeliverySettleApi;

/**
 * Settles the goods payment chosen on the goods-payment confirm screen.
 */
public class WaybillLabelPresenter implements CoDeliverySettleApi.SuccessCallback, ResponseCallback {

    private final CoDeliverySettleApi.ResultListener view;
    private final CoDeliverySettleApi.Requester model = new OrderModelImpl();

    public WaybillLabelPresenter(CoDeliverySettleApi.ResultListener view) {
        this.view = view;
    }

    @Override
    public void onSettleStarted(String params) {
        model.querySettle(params, this);
    }

    @Override
    public void onResponse(ApiResponse response) {
        view.onCoDeliverySettleSuccess(response);
    }

    @Override
    public void onError2(ApiResponse response) {
        // Error path: the view gets the whole response and reads the message itself.
        view.onCoDeliverySettleComplete(response);
    }
}
