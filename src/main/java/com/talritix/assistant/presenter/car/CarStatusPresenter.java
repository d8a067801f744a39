package com.talritix.assistant.presenter.car;

import assistant.common.internet.ApiResponse;
import assistant.common.internet.ResponseCallback;
import com.talritix.assistant.model.impl.ShipmentApiImpl;
import contract.CarStatusContract;

/**
 * Queries and submits type records for a batch.
 */
public class CarStatusPresenter implements CarStatusContract.Presenter, ResponseCallback {

    private final CarStatusContract.View view;
    private final CarStatusContract.Model model;

    public CarStatusPresenter(CarStatusContract.View view) {
        this.view = view;
        this.model = new ShipmentApiImpl();
    }

    @Override
    public void loadStatus(String bLinkId) {
        // loadStatus and submitType share one callback, so showResult gets either response with
        // nothing marking which request it answers.
        model.queryLoadingByType(bLinkId, this);
    }

    @Override
    public void submitType(String bLinkId, String route, String type) {
        model.submitTypeRecord(bLinkId, route, type, this);
    }

    @Override
    public void onResponse(ApiResponse response) {
        view.showResult(response);
    }

    @Override
    public void onError2(ApiResponse response) {
        view.showError(response.getErrMsg());
    }
}
