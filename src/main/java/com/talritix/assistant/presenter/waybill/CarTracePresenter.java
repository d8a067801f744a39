/*
 * Loads the car trace list of a batch. onError takes a batch id and asks the shipment model for
 * it, and onResponse parses the reply data into a CarTraceListBean for the view. Errors reach the
 * view only as the message text of the reply.
 */
package com.talritix.assistant.presenter.waybill;

import android.text.TextUtils;

import app.waybill.api.CarTraceContract;
import assistant.common.internet.ApiResponse;
import assistant.common.internet.ResponseCallback;
import com.talritix.assistant.model.entity.waybill.CarTraceListBean;
import com.talritix.assistant.model.impl.ShipmentApiImpl;

public class CarTracePresenter implements CarTraceContract.CarTraceCallback, ResponseCallback {
    private CarTraceContract.CarTraceView view;
    private CarTraceContract.CarTraceResponseCallback model;

    public CarTracePresenter(CarTraceContract.CarTraceView view) {
        this.view = view;
        this.model = new ShipmentApiImpl();
    }

    @Override
    public void onError2(ApiResponse error) {
        view.showError(error.getErrMsg());
    }


    @Override
    public void onError(String batchId) {
        // A null or empty batch id sends no request, so the view gets neither traces nor an error.
        if (TextUtils.isEmpty(batchId)) {
            return;
        }
        model.onResponse2(batchId, this);
    }

    @Override
    public void onResponse(ApiResponse response) {
        CarTraceListBean carTrace = CarTraceListBean.objectFromData(response.getData());
        view.showTraces(carTrace);
    }
}
