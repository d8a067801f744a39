/*
 * Forwards a JSON string to the modifyRecExp method of a BillActionModelImpl, with this presenter
 * as the callback. The view gets the raw response through hideLoading on success and showLoading
 * on failure.
 */
package com.talritix.assistant.presenter.reimburse;

import com.talritix.assistant.model.impl.BillActionModelImpl;

import app.finance.api2.ModifyRecExpApi;
import assistant.common.internet.ApiResponse;
import assistant.common.internet.ResponseCallback;

public class ReimburseRemovePresenter implements ResponseCallback, ModifyRecExpApi.Callback2 {
    private ModifyRecExpApi.View2 view;
    ModifyRecExpApi.Presenter model;

    public ReimburseRemovePresenter(ModifyRecExpApi.View2 view) {
        this.view = view;
        model = new BillActionModelImpl();
    }


    @Override
    public void onError2(ApiResponse response) {
        view.showLoading(response);
    }

    @Override
    public void onError(String json) {
        // json is sent unchanged, and building it is left to the caller.
        model.modifyRecExp(json, this);
    }

    @Override
    public void onResponse(ApiResponse response) {
        view.hideLoading(response);
    }
}
