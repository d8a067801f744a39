/*
 * Requests an account summary. queryAccountSummary forwards its filters and paging to the request
 * model with the presenter as the callback, and each response is handed unchanged to the view's
 * onSuccess or onFailure.
 */
package com.talritix.assistant.presenter.account;

import accountcontract.AccountSummaryContract;
import assistant.common.internet.ApiResponse;
import assistant.common.internet.ResponseCallback;

import com.talritix.assistant.model.impl.ApiRequestModelImpl;

import java.util.ArrayList;

public class AccountSummaryPresenter implements ResponseCallback, AccountSummaryContract.Presenter {
    private AccountSummaryContract.View view;
    AccountSummaryContract.Model model;

    public AccountSummaryPresenter(AccountSummaryContract.View view) {
        this.view = view;
        this.model = new ApiRequestModelImpl();
    }

    @Override
    public void queryAccountSummary(String tab, String date_start, String date_end, String vir_order_number, ArrayList<String> com_id, String content, int page, int pageSize) {
        // Unlike the list query, page and pageSize are ints and com_id is a list. All of them are
        // passed through unchanged.
        this.model.fetchAccountSummary(tab, date_start, date_end, vir_order_number, com_id, content, page, pageSize, this);
    }

    @Override
    public void onResponse(ApiResponse response) {
        view.onSuccess(response);
    }

    @Override
    public void onError2(ApiResponse response) {
        view.onFailure(response);
    }
}
