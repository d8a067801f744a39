/*
 * Adds a bank card: onResult passes its single string straight to addBankCard, so the caller must
 * already have built the request body. Replies come back to this presenter and reach
 * view.onSuccess or view.onFailure unchanged.
 */
package com.talritix.assistant.presenter.account;

import assistant.common.internet.ApiResponse;
import assistant.common.internet.ResponseCallback;
import com.talritix.assistant.model.impl.ApiRequestModelImpl;
import trade.api.BankCardAddApi;

public class PaymentPresenter implements BankCardAddApi.Callback2, ResponseCallback {

    private final BankCardAddApi.Listener view;
    BankCardAddApi.Request2 model;

    public PaymentPresenter(BankCardAddApi.Listener view) {
        this.view = view;
        this.model = new ApiRequestModelImpl();
    }

    @Override
    public void onError2(ApiResponse apiResponse) {
        view.onFailure(apiResponse);
    }

    @Override
    public void onResult(String s) {
        model.addBankCard(s, this);
    }

    @Override
    public void onResponse(ApiResponse apiResponse) {
        view.onSuccess(apiResponse);
    }
}
