package com.talritix.assistant.presenter.waybill;

import app.waybill.api.PayModeApi;
import assistant.common.internet.ApiResponse;
import assistant.common.internet.JSONBuilder;
import assistant.common.internet.ResponseCallback;
import com.talritix.assistant.model.impl.OrderModelImpl;

/**
 * The payment methods a consignor may use, for the create form's pay section. A failure leaves
 * the form on the methods of its settings (the listener's onSuccess), an answer replaces them
 * (onComplete).
 */
public class PayModePresenter implements PayModeApi.SuccessCallback {

    private final PayModeApi.ResultListener view;
    private final PayModeApi.Requester model;

    public PayModePresenter(PayModeApi.ResultListener view) {
        this.view = view;
        this.model = new OrderModelImpl();
    }

    @Override
    public void onPayModeLoaded(String corName, String corMobile, String orderTpId) {
        String req = new JSONBuilder().putString("cor_name", corName).putString("cor_mobile", corMobile)
                .putString("order_tp_id", orderTpId).build();
        model.queryPayMode(req, new ResponseCallback() {
            @Override
            public void onError2(ApiResponse response) {
                view.onSuccess(response);
            }

            @Override
            public void onResponse(ApiResponse response) {
                view.onComplete(response);
            }
        });
    }
}
