/*
 * Submits an arrival time for a batch through ShipmentApiImpl and reports success or failure to
 * the view with the full response. The presenter is its own callback. model is set at its
 * declaration, so it exists before the constructor body runs.
 */
package com.talritix.assistant.presenter.pda;

import assistant.common.internet.ApiResponse;
import assistant.common.internet.ResponseCallback;

import app.arrival.ArrivalTimeContract;

import com.talritix.assistant.model.impl.ShipmentApiImpl;

public class CarrierPresenter implements ArrivalTimeContract.ArrivalTimeContractListener, ResponseCallback {
    private final ArrivalTimeContract.ArrivalTimeContractView view;
    ArrivalTimeContract.ArrivalTimeContractCallback model = new ShipmentApiImpl();

    public CarrierPresenter(ArrivalTimeContract.ArrivalTimeContractView view) {
        this.view = view;
    }

    @Override
    public void loadCarrierInfo(String batchNum, String arrivalTime, String approach) {
        model.submitArrivalTime(batchNum,arrivalTime,approach,this);
    }

    @Override
    public void onError2(ApiResponse error) {
        view.onArriveFailed(error);
    }

    @Override
    public void onResponse(ApiResponse data) {
        view.onArriveSuccess(data);
    }
}
