/*
 * Passes a check id and a type to the cancelCheck method of a BillActionModelImpl, with this
 * presenter as the callback. Success hands the raw response to the view's hideLoading, and failure
 * hands it to showLoading.
 */
package com.talritix.assistant.presenter.reimburse;

import com.talritix.assistant.model.impl.BillActionModelImpl;

import app.finance.api2.CancelCheckApi;
import assistant.common.internet.ApiResponse;
import assistant.common.internet.ResponseCallback;

public class ReimburseStatusPresenter implements ResponseCallback, CancelCheckApi.Callback2 {
    private CancelCheckApi.View2 view;
    CancelCheckApi.Presenter model;

    public ReimburseStatusPresenter(CancelCheckApi.View2 view) {
        this.view = view;
        model = new BillActionModelImpl();
    }


    @Override
    public void onError2(ApiResponse response) {
        view.showLoading(response);
    }

    @Override
    public void onError(String check_id, String type) {
        // Both values go through unchanged; nothing is wrapped or checked.
        model.cancelCheck(check_id, type, this);
    }

    @Override
    public void onResponse(ApiResponse response) {
        view.hideLoading(response);
    }
}
