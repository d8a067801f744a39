/*
 * Checks the account's authentication state. The argument-free onResult calls checkAuth with the
 * presenter as callback, and the presenter relays the raw ApiResponse to view.onSuccess, or to
 * view.onFailure when the request fails.
 */
package com.talritix.assistant.presenter.account;

import assistant.common.internet.ApiResponse;
import assistant.common.internet.ResponseCallback;
import com.talritix.assistant.model.impl.ApiRequestModelImpl;
import trade.api.AccountAuthCheckApi;

public class ReceiptPresenter implements ResponseCallback, AccountAuthCheckApi.Callback2 {

    private AccountAuthCheckApi.Listener view;
    AccountAuthCheckApi.Request2 model;

    public ReceiptPresenter(AccountAuthCheckApi.Listener view) {
        this.view = view;
        this.model = new ApiRequestModelImpl();
    }

    @Override
    public void onError2(ApiResponse apiResponse) {
        view.onFailure(apiResponse);
    }

    @Override
    public void onResult() {
        model.checkAuth(this);
    }

    @Override
    public void onResponse(ApiResponse apiResponse) {
        view.onSuccess(apiResponse);
    }
}
