/*
 * Submits a settlement with parameters the caller supplies and reports the raw response as a
 * successful save or the error as a failed save. The presenter passes itself as the callback, so
 * the reply comes back through onResponse or onError2.
 */
package com.talritix.assistant.presenter.vehicle;

import assistant.common.internet.ApiResponse;
import assistant.common.internet.ResponseCallback;

import com.talritix.assistant.model.impl.VehicleModelImpl;

import vehiclecontract.VehicleSettleContract;

/**
 * 获取结算 presenter
 */
public class VehicleSettlePresenter implements VehicleSettleContract.Presenter, ResponseCallback {

    private VehicleSettleContract.View view;
    VehicleSettleContract.Model model;

    public VehicleSettlePresenter(VehicleSettleContract.View view){
        this.view = view;
        model = new VehicleModelImpl();
    }

    @Override
    public void onError2(ApiResponse e) {
        view.onSaveError(e);
    }

    @Override
    public void submit(String params) {
        model.querySettle(params, this);
    }

    @Override
    public void onResponse(ApiResponse response) {
        view.onSaveSuccess(response);
    }
}
