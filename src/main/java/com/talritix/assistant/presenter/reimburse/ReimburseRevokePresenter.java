/*
 * Sends a recexp id to the settleRecExp method of a BillActionModelImpl, with this presenter as
 * the callback. The raw response goes to the view's showLoading on success and hideLoading on
 * failure.
 */
package com.talritix.assistant.presenter.reimburse;

import com.talritix.assistant.model.impl.BillActionModelImpl;

import app.finance.api2.SettleRecExpApi;
import assistant.common.internet.ApiResponse;
import assistant.common.internet.ResponseCallback;

public class ReimburseRevokePresenter implements ResponseCallback, SettleRecExpApi.Callback2 {
    private SettleRecExpApi.View2 view;
    SettleRecExpApi.Presenter model;

    public ReimburseRevokePresenter(SettleRecExpApi.View2 view) {
        this.view = view;
        model = new BillActionModelImpl();
    }


    @Override
    public void onError2(ApiResponse response) {
        view.hideLoading(response);
    }

    @Override
    public void onError(String recexp_id) {
        // The id is passed through unchanged, with no request body built here.
        model.settleRecExp(recexp_id, this);
    }

    @Override
    public void onResponse(ApiResponse response) {
        view.showLoading(response);
    }
}
