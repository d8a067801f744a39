/*
 * Loads an account list page. queryAccountList passes its four string arguments to the request
 * model with the presenter as the callback. The response then goes unchanged to the view's
 * onSuccess, or onFailure on error.
 */
package com.talritix.assistant.presenter.account;

import accountcontract.AccountListContract;
import assistant.common.internet.ApiResponse;
import assistant.common.internet.ResponseCallback;

import com.talritix.assistant.model.impl.ApiRequestModelImpl;

public class AccountListPresenter2 implements ResponseCallback, AccountListContract.Presenter {
    private AccountListContract.View view;
    AccountListContract.Model model;

    public AccountListPresenter2(AccountListContract.View view) {
        this.view = view;
        this.model =  new ApiRequestModelImpl();
    }

    @Override
    public void onResponse(ApiResponse response) {
        view.onSuccess(response);
    }

    @Override
    public void onError2(ApiResponse response) {
        view.onFailure(response);
    }

    @Override
    public void queryAccountList(String tab, String vir_order_number, String com_id, String page) {
        // tab, vir_order_number, com_id and page are all strings and are passed through in this
        // order without any checks here.
        this.model.fetchAccountList(tab, vir_order_number, com_id, page, this);
    }
}
