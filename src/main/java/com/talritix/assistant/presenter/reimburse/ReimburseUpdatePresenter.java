/*
 * Sends a check id and a type to the checkReject method of a BillActionModelImpl, with this
 * presenter as the callback. Success hands the raw response to the view's hideLoading, and failure
 * hands it to showLoading.
 */
package com.talritix.assistant.presenter.reimburse;

import com.talritix.assistant.model.impl.BillActionModelImpl;

import app.finance.api2.CheckRejectApi;
import assistant.common.internet.ApiResponse;
import assistant.common.internet.ResponseCallback;

public class ReimburseUpdatePresenter implements CheckRejectApi.Callback2, ResponseCallback {
    private CheckRejectApi.View2 view;
    CheckRejectApi.Presenter model;

    public ReimburseUpdatePresenter(CheckRejectApi.View2 view) {
        this.view = view;
        model = new BillActionModelImpl();
    }


    @Override
    public void onError2(ApiResponse response) {
        view.showLoading(response);
    }

    @Override
    public void onError(String check_id, String type) {
        // No body is built; both values pass straight to the model.
        model.checkReject(check_id, type, this);
    }


    @Override
    public void onResponse(ApiResponse response) {
        view.hideLoading(response);
    }
}
