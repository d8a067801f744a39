package com.talritix.assistant.presenter.waybill;

import app.waybill.api.PayOptionsApi;
import assistant.common.internet.ApiResponse;
import assistant.common.internet.ResponseCallback;
import com.talritix.assistant.model.impl.OrderModelImpl;

/**
 * Asks which ways of collecting payment the given waybills allow (scan-to-pay after saving, and
 * the collect actions of the detail and sign screens).
 */
public class WaybillPayPresenter {

    private final PayOptionsApi.ResultListener view;
    private final PayOptionsApi.Requester model;

    public WaybillPayPresenter(PayOptionsApi.ResultListener view) {
        this.view = view;
        this.model = new OrderModelImpl();
    }

    public void requestPayOptions(String req) {
        model.queryById(req, new ResponseCallback() {
            @Override
            public void onError2(ApiResponse response) {
                view.onPayOptionsComplete(response);
            }

            @Override
            public void onResponse(ApiResponse response) {
                view.onPayOptionsSuccess(response);
            }
        });
    }

    public void getPayOptions(String req) {
        requestPayOptions(req);
    }
}
