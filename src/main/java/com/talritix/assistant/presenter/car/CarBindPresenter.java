/*
 * Sends an operation-status update for a batch link and reports the outcome to the view. Both
 * onResponse and onError2 call onCancelResult with the full response, so the view must inspect it
 * to tell success from failure.
 */
package com.talritix.assistant.presenter.car;

import assistant.common.internet.ApiResponse;
import assistant.common.internet.ResponseCallback;
import com.talritix.assistant.model.impl.ShipmentApiImpl;
import contract.CarBindContract;

public class CarBindPresenter implements CarBindContract.Presenter, ResponseCallback {

    private final CarBindContract.Model model;

    private final CarBindContract.View view;

    public CarBindPresenter(CarBindContract.View view) {
        this.view = view;
        model = new ShipmentApiImpl();
    }

    @Override
    public void bind(String b_link_id, String op_type, String operate_flag) {
        // The three strings go to updateOpStatus unchanged and in the same order.
        model.updateOpStatus(b_link_id, op_type, operate_flag, this);
    }

    @Override
    public void onResponse(ApiResponse response) {
        view.onCancelResult(response);
    }

    @Override
    public void onError2(ApiResponse response) {
        view.onCancelResult(response);
    }
}
