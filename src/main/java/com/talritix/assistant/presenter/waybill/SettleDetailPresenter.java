/*
 * Loads one settlement's detail. onLoading wraps the settlement id in a JSON body under
 * "settle_id" and sends it to OrderModelImpl with this presenter as the callback. The reply then
 * comes back here: onResponse parses it into SettleWaybillDetailInfo for the view, and onError2
 * passes on only the error message.
 */
package com.talritix.assistant.presenter.waybill;

import assistant.common.internet.ApiResponse;
import assistant.common.internet.ResponseCallback;
import assistant.common.utility.gson.GsonHolder;

import com.google.gson.JsonObject;
import com.talritix.assistant.model.entity.waybill.SettleWaybillDetailInfo;
import com.talritix.assistant.model.impl.OrderModelImpl;

import app.waybill.api.SettleDetailApi;

/**
 * Loads one settlement's detail (waybills, fees, pay mode) for the settlement detail screen.
 */
public class SettleDetailPresenter implements SettleDetailApi.SuccessCallback, ResponseCallback {

    /**
     * Screen that receives either the parsed detail or the error message for each request.
     */
    private final SettleDetailApi.ResultListener view;
    private final SettleDetailApi.Requester model = new OrderModelImpl();

    public SettleDetailPresenter(SettleDetailApi.ResultListener view) {
        this.view = view;
    }

    @Override
    public void onLoading(String settleId) {
        JsonObject req = new JsonObject();
        req.addProperty("settle_id", settleId);
        model.querySettleDetail(req.toString(), this);
    }

    @Override
    public void onResponse(ApiResponse response) {
        // Gson maps the response's data string onto SettleWaybillDetailInfo; a null data string
        // gives the view null, and no parse error is caught here.
        view.onSettleDetailSuccess(GsonHolder.getGson().fromJson(response.getData(), SettleWaybillDetailInfo.class));
    }

    @Override
    public void onError2(ApiResponse response) {
        view.onSettleDetailFailure(response.getErrMsg());
    }
}
