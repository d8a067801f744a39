/*
 * Fetches one account's detail. queryAccountDetail gives the number to the request model with the
 * presenter itself as the callback, and the model's success or error response goes to the view's
 * onSuccess or onFailure unchanged.
 */
package com.talritix.assistant.presenter.account;

import accountcontract.AccountDetailContract;
import assistant.common.internet.ApiResponse;
import assistant.common.internet.ResponseCallback;

import com.talritix.assistant.model.impl.ApiRequestModelImpl;

public class AccountDetailPresenter implements ResponseCallback, AccountDetailContract.Presenter {
    private AccountDetailContract.View view;
    AccountDetailContract.Model model;

    public AccountDetailPresenter(AccountDetailContract.View view) {
        this.view = view;
        this.model =  new ApiRequestModelImpl();
    }

    @Override
    public void onError2(ApiResponse response) {
        view.onFailure(response);
    }

    @Override
    public void queryAccountDetail(String number) {
        // Passing this works because the class implements ResponseCallback, so the result comes
        // back later through onResponse or onError2 rather than as a return value.
        this.model.fetchAccountDetail(number, this);
    }

    @Override
    public void onResponse(ApiResponse response) {
        view.onSuccess(response);
    }
}
