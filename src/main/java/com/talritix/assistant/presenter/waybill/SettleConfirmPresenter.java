/*
 * Fetches settlement confirmation details for a company. onError builds a JSON request with fixed
 * tab and type values plus the company id, and sends it through restoreOrder of the order model.
 * onResponse then parses the reply into a SettleWaybillConfirmInfo for the view.
 */
package com.talritix.assistant.presenter.waybill;

import app.waybill.api.SettleConfirmContract;
import assistant.common.internet.ApiResponse;
import assistant.common.internet.ResponseCallback;
import com.talritix.assistant.model.entity.waybill.SettleWaybillConfirmInfo;
import com.talritix.assistant.model.impl.OrderModelImpl;
import com.google.gson.JsonObject;

public class SettleConfirmPresenter implements SettleConfirmContract.SettleCallback, ResponseCallback {
    private SettleConfirmContract.SettleConfirmView view;
    private SettleConfirmContract.SettleResponseCallback model;

    public SettleConfirmPresenter(SettleConfirmContract.SettleConfirmView view) {
        this.view = view;
        this.model = new OrderModelImpl();
    }

    @Override
    public void onError2(ApiResponse error) {
        view.showError(error.getErrMsg());
    }


    @Override
    public void onError(String companyId) {
        // For company id "12" the body is {"tab":"settle","type":"settle","com_id":"12"}, with the
        // id sent as a string.
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("tab","settle");
        jsonObject.addProperty("type","settle");
        jsonObject.addProperty("com_id",companyId);
        model.restoreOrder(jsonObject.toString(),this);
    }

    @Override
    public void onResponse(ApiResponse response) {
        SettleWaybillConfirmInfo confirmInfo = SettleWaybillConfirmInfo.objectFromData(response.getData());
        view.showConfirmInfo(confirmInfo);
    }
}
