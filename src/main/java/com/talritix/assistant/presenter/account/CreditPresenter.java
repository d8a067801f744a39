/*
 * Fetches the money code for the view. The argument-free onResult calls fetchMoneyCode with the
 * presenter as callback, and the presenter passes the reply to view.onSuccess, or an error to
 * view.onFailure, without parsing it.
 */
package com.talritix.assistant.presenter.account;

import assistant.common.internet.ApiResponse;
import assistant.common.internet.ResponseCallback;
import com.talritix.assistant.model.impl.ApiRequestModelImpl;
import trade.api.MoneyCodeApi;

public class CreditPresenter implements MoneyCodeApi.Callback2, ResponseCallback{

    private MoneyCodeApi.Listener view;
    MoneyCodeApi.Request2 model;

    public CreditPresenter(MoneyCodeApi.Listener view) {
        this.view = view;
        this.model = new ApiRequestModelImpl();
    }

    @Override
    public void onError2(ApiResponse apiResponse) {
        view.onFailure(apiResponse);
    }

    @Override
    public void onResult() {
        model.fetchMoneyCode(this);
    }

    @Override
    public void onResponse(ApiResponse apiResponse) {
        view.onSuccess(apiResponse);
    }
}
