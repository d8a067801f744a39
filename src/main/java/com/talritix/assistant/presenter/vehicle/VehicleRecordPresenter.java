/*
 * Requests vehicle records with parameters the caller supplies and forwards the raw response or
 * error to the view. The presenter is its own ResponseCallback, so requestTruckInfo passes this
 * and the reply arrives through onResponse or onError2.
 */
package com.talritix.assistant.presenter.vehicle;

import assistant.common.internet.ApiResponse;
import assistant.common.internet.ResponseCallback;

import com.talritix.assistant.model.impl.VehicleModelImpl;

import vehiclecontract.VehicleRecordContract;

/**
 * 获取记录 presenter
 */
public class VehicleRecordPresenter implements VehicleRecordContract.Presenter, ResponseCallback {

    private VehicleRecordContract.View view;
    VehicleRecordContract.Model model;

    public VehicleRecordPresenter(VehicleRecordContract.View view){
        this.view = view;
        model = new VehicleModelImpl();
    }

    @Override
    public void onError2(ApiResponse e) {
        view.onVehicleInfoError(e);
    }

    @Override
    public void requestTruckInfo(String params) {
        model.queryRecords(params, this);
    }

    @Override
    public void onResponse(ApiResponse response) {
        view.onVehicleInfoLoaded(response);
    }
}
