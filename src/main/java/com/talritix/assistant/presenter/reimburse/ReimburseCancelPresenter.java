/*
 * Forwards a text body to the deleteRecExp method of a BillActionModelImpl, with this presenter as
 * the callback. The view gets the raw response through showLoading on success and hideLoading on
 * failure.
 */
package com.talritix.assistant.presenter.reimburse;

import com.talritix.assistant.model.impl.BillActionModelImpl;

import app.finance.api2.DeleteRecExpApi;
import assistant.common.internet.ApiResponse;
import assistant.common.internet.ResponseCallback;

public class ReimburseCancelPresenter implements DeleteRecExpApi.Callback2,ResponseCallback {
    private DeleteRecExpApi.View2 view;
    DeleteRecExpApi.Presenter model;

    public ReimburseCancelPresenter(DeleteRecExpApi.View2 view) {
        this.view = view;
        model = new BillActionModelImpl();
    }


    @Override
    public void onError2(ApiResponse response) {
        view.hideLoading(response);
    }

    @Override
    public void onError(String text) {
        // text is sent as given, with no checks or wrapping.
        model.deleteRecExp(text, this);
    }

    @Override
    public void onResponse(ApiResponse response) {
        view.showLoading(response);
    }
}
