/*
 * Forwards the caller's params string to the model's queryDetail with this presenter as the
 * callback. The raw ApiResponse then goes to the view on both success and failure; nothing is
 * parsed here.
 */
package com.talritix.assistant.presenter.waybill;

import assistant.common.internet.ApiResponse;
import assistant.common.internet.ResponseCallback;

import com.talritix.assistant.model.impl.OrderModelImpl;

import app.waybill.api.CoDeliveryBillingApi;

/**
 * Loads what a goods-payment confirm screen collects or pays for the scanned waybills.
 */
public class WaybillCheckPresenter implements CoDeliveryBillingApi.SuccessCallback, ResponseCallback {

    private final CoDeliveryBillingApi.ResultListener view;
    private final CoDeliveryBillingApi.Requester model = new OrderModelImpl();

    public WaybillCheckPresenter(CoDeliveryBillingApi.ResultListener view) {
        this.view = view;
    }

    @Override
    public void onBuildingResult(String params) {
        model.queryDetail(params, this);
    }

    @Override
    public void onResponse(ApiResponse response) {
        // The screen parses the response itself; this layer only separates success from error.
        view.onBillingBuildingSuccess(response);
    }

    @Override
    public void onError2(ApiResponse response) {
        view.onBillingBuildingComplete(response);
    }
}
