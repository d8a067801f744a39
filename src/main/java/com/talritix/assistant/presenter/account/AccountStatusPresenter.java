/*
 * Fetches withdrawal info for a code and a flag through the model and relays each ApiResponse to
 * the view unparsed, by way of onError2 or onResponse. The presenter is its own callback and keeps
 * no per-request state, so one instance can serve repeated onResult calls.
 */
package com.talritix.assistant.presenter.account;

import assistant.common.internet.ApiResponse;
import assistant.common.internet.ResponseCallback;
import com.talritix.assistant.model.impl.ApiRequestModelImpl;
import trade.api.WithdrawInfoApi;

public class AccountStatusPresenter implements WithdrawInfoApi.Callback2, ResponseCallback{

    private WithdrawInfoApi.Listener view;
    WithdrawInfoApi.Request2 model;

    public AccountStatusPresenter(WithdrawInfoApi.Listener view) {
        this.view = view;
        this.model = new ApiRequestModelImpl();
    }

    @Override
    public void onError2(ApiResponse apiResponse) {
        view.onWithdrawInfoLoaded(apiResponse);
    }

    @Override
    public void onResult(String code, boolean flag) {
        model.fetchWithdrawInfo(code, flag, this);
    }

    @Override
    public void onResponse(ApiResponse apiResponse) {
        view.onWithdrawInfoFailed(apiResponse);
    }
}
