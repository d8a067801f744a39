/*
 * Loads the default query for a vehicle detail screen. loadDefaultQuery calls the model with this
 * presenter as the callback, and the raw reply goes unchanged to showDetail or showError.
 */
package com.talritix.assistant.presenter.car;

import assistant.common.internet.ApiResponse;
import assistant.common.internet.ResponseCallback;

import carcontract.VehicleDetailContract;

import com.talritix.assistant.model.impl.ShipmentApiImpl;

public class VehicleDetailPresenter implements VehicleDetailContract.Presenter, ResponseCallback {

    private VehicleDetailContract.View view;
    private VehicleDetailContract.Model model;

    public VehicleDetailPresenter(VehicleDetailContract.View view) {
        this.view = view;
        this.model = new ShipmentApiImpl();
    }

    @Override
    public void onError2(ApiResponse response) {
        view.showError(response);
    }

    @Override
    public void loadDefaultQuery() {
        model.fetchDefaultQuery(this);
    }

    @Override
    public void onResponse(ApiResponse response) {
        view.showDetail(response);
    }
}
