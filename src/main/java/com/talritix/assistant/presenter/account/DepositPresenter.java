/*
 * Loads the available pay modes. onResult needs no input and calls fetchPayMode with the presenter
 * as callback; replies come back through ResponseCallback and reach view.onSuccess or
 * view.onFailure as raw ApiResponse objects.
 */
package com.talritix.assistant.presenter.account;

import assistant.common.internet.ApiResponse;
import assistant.common.internet.ResponseCallback;
import com.talritix.assistant.model.impl.ApiRequestModelImpl;
import trade.api.PayModeApi;

public class DepositPresenter implements ResponseCallback, PayModeApi.Callback2 {


    private PayModeApi.Listener view;
    PayModeApi.Request2 model;

    public DepositPresenter(PayModeApi.Listener view) {
        this.view = view;
        this.model = new ApiRequestModelImpl();
    }

    @Override
    public void onError2(ApiResponse apiResponse) {
        view.onFailure(apiResponse);
    }

    @Override
    public void onResult() {
        model.fetchPayMode(this);
    }

    @Override
    public void onResponse(ApiResponse apiResponse) {
        view.onSuccess(apiResponse);
    }
}
