/*
 * Loads account info for the view. onResult takes no arguments and calls fetchAccountInfo with the
 * presenter as callback; the raw ApiResponse then reaches view.onSuccess, or view.onFailure on
 * error. The model is made in the constructor.
 */
package com.talritix.assistant.presenter.account;

import assistant.common.internet.ApiResponse;
import assistant.common.internet.ResponseCallback;
import com.talritix.assistant.model.impl.ApiRequestModelImpl;
import trade.api.AccountInfoApi;

public class ChargePresenter implements AccountInfoApi.Callback2, ResponseCallback {

    private AccountInfoApi.Listener view;
    AccountInfoApi.Request2 model;

    public ChargePresenter(AccountInfoApi.Listener view) {
        this.view = view;
        this.model = new ApiRequestModelImpl();
    }

    @Override
    public void onError2(ApiResponse apiResponse) {
        view.onFailure(apiResponse);
    }

    @Override
    public void onResult() {
        model.fetchAccountInfo(this);
    }

    @Override
    public void onResponse(ApiResponse apiResponse) {
        view.onSuccess(apiResponse);
    }
}
