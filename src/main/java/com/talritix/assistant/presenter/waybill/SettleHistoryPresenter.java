/*
 * Sends a settlement-history request and delivers the result to the history screen. onFinish hands
 * the caller's ready-made JSON string to the model with this presenter as the ResponseCallback.
 * The presenter then parses a reply into SettleWaybillHistoryInfo, or passes the error message on.
 */
package com.talritix.assistant.presenter.waybill;

import assistant.common.internet.ApiResponse;
import assistant.common.internet.ResponseCallback;
import assistant.common.utility.gson.GsonHolder;

import com.talritix.assistant.model.entity.waybill.SettleWaybillHistoryInfo;
import com.talritix.assistant.model.impl.OrderModelImpl;

import app.waybill.api.SettleListApi;

/**
 * Loads a page of settlement history for the settlement history screen.
 */
public class SettleHistoryPresenter implements SettleListApi.SuccessCallback, ResponseCallback {

    private final SettleListApi.ResultListener view;
    private final SettleListApi.Requester model = new OrderModelImpl();

    public SettleHistoryPresenter(SettleListApi.ResultListener view) {
        this.view = view;
    }

    @Override
    public void onFinish(String reqJson) {
        // The request JSON goes unchanged through the model's cancelOrder call; the reply comes
        // back to onResponse or onError2 below.
        model.cancelOrder(reqJson, this);
    }

    @Override
    public void onResponse(ApiResponse response) {
        view.onSettleListSuccess(GsonHolder.getGson().fromJson(response.getData(), SettleWaybillHistoryInfo.class));
    }

    @Override
    public void onError2(ApiResponse response) {
        view.onSettleListFailure(response.getErrMsg());
    }
}
