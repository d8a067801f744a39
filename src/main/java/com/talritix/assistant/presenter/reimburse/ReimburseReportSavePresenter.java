/*
 * Sends a save body to the createRecExp method of a BillActionModelImpl, with this presenter as
 * the callback. Success passes the raw response to the view's hideLoading, and failure passes it
 * to showLoading.
 */
package com.talritix.assistant.presenter.reimburse;

import android.util.Log;

import com.talritix.assistant.model.impl.BillActionModelImpl;

import app.finance.api2.CreateRecExpApi;
import assistant.common.internet.ApiResponse;
import assistant.common.internet.ResponseCallback;

public class ReimburseReportSavePresenter implements CreateRecExpApi.Callback2, ResponseCallback {
    private CreateRecExpApi.View2 view;
    CreateRecExpApi.Presenter model;

    public ReimburseReportSavePresenter(CreateRecExpApi.View2 view) {
        this.view = view;
        model = new BillActionModelImpl();
    }


    @Override
    public void onError2(ApiResponse response) {
        view.showLoading(response);
    }

    @Override
    public void onError(String text) {
        // The whole request body is written to the info log before it is sent, so the exact
        // payload can be checked.
        Log.i("TAG", "提报保存json = " + text);
        model.createRecExp(text, this);
    }

    @Override
    public void onResponse(ApiResponse response) {
        view.hideLoading(response);
    }
}
