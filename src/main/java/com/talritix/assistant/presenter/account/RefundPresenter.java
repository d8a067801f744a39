/*
 * Fetches the account balance. onResult takes no arguments and calls fetchBalance with the
 * presenter as callback; replies go unparsed to view.onSuccess, and errors to view.onFailure.
 */
package com.talritix.assistant.presenter.account;

import assistant.common.internet.ApiResponse;
import assistant.common.internet.ResponseCallback;
import com.talritix.assistant.model.impl.ApiRequestModelImpl;
import trade.api.BalanceApi;

public class RefundPresenter implements ResponseCallback, BalanceApi.Callback2 {

    private BalanceApi.Listener view;
    BalanceApi.Request2 model;

    public RefundPresenter(BalanceApi.Listener view) {
        this.view = view;
        this.model = new ApiRequestModelImpl();
    }

    @Override
    public void onError2(ApiResponse apiResponse) {
        view.onFailure(apiResponse);
    }

    @Override
    public void onResult() {
        model.fetchBalance(this);
    }

    @Override
    public void onResponse(ApiResponse apiResponse) {
        view.onSuccess(apiResponse);
    }
}
