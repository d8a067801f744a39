/*
 * Links a batch to a company through the model and reports the outcome to the view. Success and
 * failure both go to onFinishResult with the full response, so the view decides which case
 * occurred.
 */
package com.talritix.assistant.presenter.car;

import assistant.common.internet.ApiResponse;
import assistant.common.internet.ResponseCallback;
import com.talritix.assistant.model.impl.ShipmentApiImpl;
import contract.CarTaskContract;

public class CarTaskPresenter implements CarTaskContract.Presenter, ResponseCallback {

    private final CarTaskContract.View view;
    private final CarTaskContract.Model model;

    public CarTaskPresenter(CarTaskContract.View view) {
        this.view = view;
        this.model = new ShipmentApiImpl();
    }

    @Override
    public void linkCompany(String bLinkId, String companyId) {
        // bLinkId and companyId are passed through unchanged.
        model.submitLinkCompany(bLinkId, companyId, this);
    }

    @Override
    public void onResponse(ApiResponse response) {
        view.onFinishResult(response);
    }

    @Override
    public void onError2(ApiResponse response) {
        view.onFinishResult(response);
    }
}
