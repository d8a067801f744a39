package com.talritix.assistant.presenter.car;

import assistant.common.internet.ApiResponse;
import assistant.common.internet.ResponseCallback;
import com.talritix.assistant.model.impl.ShipmentApiImpl;
import contract.CarDetailContract;

/**
 * Loads one car's detail and hands the raw response to the view.
 */
public class CarDetailPresenter implements CarDetailContract.Presenter, ResponseCallback {

    private final CarDetailContract.View view;
    private final CarDetailContract.Model model;

    public CarDetailPresenter(CarDetailContract.View view) {
        this.view = view;
        this.model = new ShipmentApiImpl();
    }

    @Override
    public void loadDetail(String carId) {
        model.queryRecord(carId, this);
    }

    @Override
    public void onResponse(ApiResponse response) {
        view.showResult(response);
    }

    @Override
    public void onError2(ApiResponse response) {
        // Only the error message text is passed on.
        view.showError(response.getErrMsg());
    }
}
