/*
 * Looks up batch numbers for a vehicle number through ShipmentApiImpl and shows them. The
 * presenter is its own callback, so loadBatchNum only passes the number on, and all replies arrive
 * at onResponse or onError2.
 */
package com.talritix.assistant.presenter.pda;

import assistant.common.internet.ApiResponse;
import assistant.common.internet.ResponseCallback;
import assistant.common.utility.gson.GsonHolder;

import app.api.TruckBatchNumContract;

import com.talritix.assistant.model.entity.pda.CarBatchNumResponse;
import com.talritix.assistant.model.impl.ShipmentApiImpl;

public class CarBatchNumPresenter implements TruckBatchNumContract.TruckBatchNumContractListener, ResponseCallback {

    private final TruckBatchNumContract.TruckBatchNumContractView view;
    private final TruckBatchNumContract.TruckBatchNumContractCallback model;

    public CarBatchNumPresenter(TruckBatchNumContract.TruckBatchNumContractView view) {
        this.view = view;
        model = new ShipmentApiImpl();
    }

    @Override
    public void onError2(ApiResponse error) {
        view.showError(error.getErrMsg());
    }

    @Override
    public void loadBatchNum(String carNumber) {
        model.fetchBatchNum(carNumber, this);
    }

    @Override
    public void onResponse(ApiResponse data) {
        // The try also covers showBatchNum, so a parse failure and an exception thrown inside the
        // view both end as the fixed network error message.
        try {
            CarBatchNumResponse res = GsonHolder.getGson().fromJson(data.getData(), CarBatchNumResponse.class);
            view.showBatchNum(res);
        } catch (Exception e) {
            view.showError("网络错误，请稍后重试");
        }
    }
}
