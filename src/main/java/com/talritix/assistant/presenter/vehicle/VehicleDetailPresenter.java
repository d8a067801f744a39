/*
 * Fetches details with a parameter string the caller builds, and hands the raw response or error
 * object to the view without parsing.
 */
package com.talritix.assistant.presenter.vehicle;

import assistant.common.internet.ApiResponse;
import assistant.common.internet.ResponseCallback;

import com.talritix.assistant.model.impl.VehicleModelImpl;

import vehiclecontract.VehicleDetailContract;

/**
 * 获取详情 presenter
 */
public class VehicleDetailPresenter implements VehicleDetailContract.Presenter {

    private VehicleDetailContract.View view;
    private VehicleDetailContract.Model model;

    public VehicleDetailPresenter(VehicleDetailContract.View view){
        this.view = view;
        model = new VehicleModelImpl();
    }

    @Override
    public void loadDetail(String params) {
        // params is forwarded unchanged, and its format is left to the caller.
        model.queryDetail(params, new ResponseCallback() {
            @Override
            public void onError2(ApiResponse e) {
                view.showError(e);
            }

            @Override
            public void onResponse(ApiResponse response) {
                view.showDetail(response);
            }
        });
    }
}
