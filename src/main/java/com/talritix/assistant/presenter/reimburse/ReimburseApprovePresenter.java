/*
 * Passes a check id and an operation to the onReceiptExpense method of a BillActionModelImpl, with
 * this presenter as the callback. The raw response then goes to the view: showLoading3 on success
 * and hideLoading3 on failure.
 */
package com.talritix.assistant.presenter.reimburse;

import com.talritix.assistant.model.impl.BillActionModelImpl;

import app.finance.api2.ReceiptExpenseApi;
import assistant.common.internet.ApiResponse;
import assistant.common.internet.ResponseCallback;

public class ReimburseApprovePresenter implements ReceiptExpenseApi.Callback2, ResponseCallback {
    private ReceiptExpenseApi.View2 view;
    ReceiptExpenseApi.Presenter model;

    public ReimburseApprovePresenter(ReceiptExpenseApi.View2 view) {
        this.view = view;
        model = new BillActionModelImpl();
    }


    @Override
    public void onError2(ApiResponse response) {
        view.hideLoading3(response);
    }

    @Override
    public void onError(String check_id, String operation) {
        // Both arguments go through unchanged; no request body is built here.
        model.onReceiptExpense(check_id, operation, this);
    }

    @Override
    public void onResponse(ApiResponse response) {
        view.showLoading3(response);
    }
}
