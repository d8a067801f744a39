/*
 * Asks the server for a vehicle check result and passes the integer check flag from the response
 * data to the view, or the error message on failure.
 */
package com.talritix.assistant.presenter.vehicle;

import assistant.common.internet.ApiResponse;
import assistant.common.internet.ResponseCallback;

import com.talritix.assistant.model.impl.VehicleModelImpl;
import com.talritix.library.utility.JsonUtil;

import vehiclecontract.VehicleCheckContract;

/**
 * 注释: 检查是否通过 Presenter .
 */
public class VehicleCheckPresenter implements VehicleCheckContract.Presenter {

    private final VehicleCheckContract.View view;
    private final VehicleCheckContract.Model model;

    public VehicleCheckPresenter(VehicleCheckContract.View view) {
        this.view = view;
        model = new VehicleModelImpl();
    }

    @Override
    public void checkVehicle() {

        model.queryCheck(new ResponseCallback() {
            @Override
            public void onError2(ApiResponse e) {
                view.showError(e.getErrMsg());
            }

            @Override
            public void onResponse(ApiResponse response) {
                // optInt returns 0 when check is missing or not numeric, so that case reaches the
                // view as 0.
                view.showCheckResult(JsonUtil.toJsonObject(response.getData()).optInt("check"));
            }
        });
    }
}
