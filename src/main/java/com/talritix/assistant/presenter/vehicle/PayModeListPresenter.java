/*
 * Fetches the payment modes for one payee and shows them as PayModeListInfo, or shows the error
 * message.
 */
package com.talritix.assistant.presenter.vehicle;

import assistant.common.internet.ApiResponse;
import assistant.common.internet.ResponseCallback;
import assistant.common.utility.gson.GsonHolder;

import com.talritix.assistant.model.entity.pay.PayModeListInfo;
import com.talritix.assistant.model.impl.VehicleModelImpl;

import vehiclecontract.PayModeListContract;

/**
 * 注释: 支付方式 presenter .
 */
public class PayModeListPresenter implements PayModeListContract.Presenter {

    PayModeListContract.View view;
    PayModeListContract.Model model;

    public PayModeListPresenter(PayModeListContract.View view) {
        this.view = view;
        model = new VehicleModelImpl();
    }

    @Override
    public void loadPayModes(String payee_id) {
        // The payee id goes to the model as a plain string, not wrapped in a JSON body.
        model.queryPayModes(payee_id, new ResponseCallback() {
            @Override
            public void onError2(ApiResponse e) {
                view.showError(e.getErrMsg());
            }

            @Override
            public void onResponse(ApiResponse response) {
                // The shared Gson instance maps the response data onto PayModeListInfo.
                view.showPayModeList(GsonHolder.getGson().fromJson(response.getData(), PayModeListInfo.class));
            }
        });
    }
}
