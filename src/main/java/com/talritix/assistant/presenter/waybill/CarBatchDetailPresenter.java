/*
 * Asks the shipment model for the detail of a batch and shows the parsed result on the view.
 * onBatch passes the id and type to the model, with this presenter as the callback. onResponse
 * parses the reply data into a CarBatchDetail, and onError2 hands the whole error reply to the
 * view.
 */
package com.talritix.assistant.presenter.waybill;

import app.waybill.api.BatchDetailContract;
import assistant.common.internet.ApiResponse;
import assistant.common.internet.ResponseCallback;
import com.talritix.assistant.model.entity.waybill.CarBatchDetail;
import com.talritix.assistant.model.impl.ShipmentApiImpl;

public class CarBatchDetailPresenter implements BatchDetailContract.BatchCallback, ResponseCallback {
    private BatchDetailContract.BatchDetailView view;
    /**
     * Unlike view, this field is package-private, so code in the same package can read or replace
     * the model.
     */
    BatchDetailContract.BatchResponseCallback model;

    public CarBatchDetailPresenter(BatchDetailContract.BatchDetailView view) {
        this.view = view;
        this.model = new ShipmentApiImpl();
    }

    @Override
    public void onError2(ApiResponse error) {
        view.showError(error);
    }

    @Override
    public void onBatch(String id, int type) {
        model.onResponse(id,type,this);
    }

    @Override
    public void onResponse(ApiResponse response) {
        CarBatchDetail batchDetail = CarBatchDetail.objectFromData(response.getData());
        view.showBatchDetail(batchDetail);
    }
}
