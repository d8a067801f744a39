/*
 * Sends the request string from the view to the model unchanged, with the presenter as callback.
 * The view receives the raw response on success and only the error message on failure.
 */
package com.talritix.assistant.presenter.car;

import assistant.common.internet.ApiResponse;
import assistant.common.internet.ResponseCallback;
import com.talritix.assistant.model.impl.ShipmentApiImpl;
import contract.CarDetailContract;

/**
 * Saves a delivery batch from the batch form and hands the raw response to the view.
 */
public class CarDetailPresenter implements CarDetailContract.Presenter, ResponseCallback {

    private final CarDetailContract.CarDetailView view;
    private final CarDetailContract.Model model;

    public CarDetailPresenter(CarDetailContract.CarDetailView view) {
        this.view = view;
        this.model = new ShipmentApiImpl();
    }

    @Override
    public void submit(String req) {
        // req must already be the complete request body, because no fields are added or checked
        // here.
        model.queryRecord(req, this);
    }

    @Override
    public void onResponse(ApiResponse response) {
        view.onSubmitResult(response);
    }

    @Override
    public void onError2(ApiResponse response) {
        view.onSubmitError(response.getErrMsg());
    }
}
