/*
 * Requests the bank list through the model with no arguments and relays each ApiResponse to the
 * view as is, by way of the presenter's own onError2 and onResponse. Nothing is parsed here, so
 * reading the bank data is left to the view.
 */
package com.talritix.assistant.presenter.account;

import assistant.common.internet.ApiResponse;
import assistant.common.internet.ResponseCallback;
import com.talritix.assistant.model.impl.ApiRequestModelImpl;
import trade.api.BankListApi;

public class SettlementPresenter implements BankListApi.Callback2, ResponseCallback {

    private BankListApi.Listener view;
    BankListApi.Request2 model;

    public SettlementPresenter(BankListApi.Listener view) {
        this.view = view;
        this.model = new ApiRequestModelImpl();
    }

    @Override
    public void onError2(ApiResponse apiResponse) {
        view.onSuccess(apiResponse);
    }

    @Override
    public void onResult() {
        model.getBankList(this);
    }

    @Override
    public void onResponse(ApiResponse apiResponse) {
        view.onFailure(apiResponse);
    }
}
