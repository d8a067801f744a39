/*
 * Sends a cancel request for a type and a list of ids through the shipment model. The reply, or
 * the error reply, is passed to the view unparsed.
 */
package com.talritix.assistant.presenter.waybill;

import app.waybill.api.TruckCancelContract;
import assistant.common.internet.ApiResponse;
import assistant.common.internet.ResponseCallback;
import com.talritix.assistant.model.impl.ShipmentApiImpl;

import java.util.ArrayList;

public class WaybillBatchPresenter implements TruckCancelContract.TruckCancelCallback, ResponseCallback{
    private TruckCancelContract.TruckCancelView view;
    TruckCancelContract.TruckCancelResponseCallback model;

    public WaybillBatchPresenter(TruckCancelContract.TruckCancelView view) {
        this.view = view;
        this.model = new ShipmentApiImpl();
    }

    @Override
    public void onError2(ApiResponse error) {
        view.showError(error);
    }

    @Override
    public void onCancelResult(String type, ArrayList<String> id) {
        // The id list is passed on as the same object, so an empty list still issues a request.
        model.onResponse(type,id,this);
    }

    @Override
    public void onResponse(ApiResponse response) {
        view.showSuccess(response);
    }
}
