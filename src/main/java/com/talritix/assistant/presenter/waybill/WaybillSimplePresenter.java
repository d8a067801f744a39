/*
 * Sends an id to the shipment model and reports back to the view. An error reply is passed on as
 * it is, while a successful reply is not read and the view only gets showEmpty.
 */
package com.talritix.assistant.presenter.waybill;

import app.waybill.api.OpTraceContract;
import assistant.common.internet.ApiResponse;
import assistant.common.internet.ResponseCallback;
import com.talritix.assistant.model.impl.ShipmentApiImpl;

public class WaybillSimplePresenter implements OpTraceContract.OpTraceCallback, ResponseCallback {
    private OpTraceContract.OpTraceView view;
    private OpTraceContract.OpTraceResponseCallback model;

    public WaybillSimplePresenter(OpTraceContract.OpTraceView view) {
        this.view = view;
        this.model = new ShipmentApiImpl();
    }

    @Override
    public void onError2(ApiResponse error) {
        view.showTrace(error);
    }


    @Override
    public void onError(String id) {
        model.onResponse(id,this);
    }

    @Override
    public void onResponse(ApiResponse response) {
        view.showEmpty();
    }
}
