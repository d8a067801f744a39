/*
 * Submits a withdrawal: onResult hands all seven arguments, in order, to submitWithdraw on a new
 * ApiRequestModelImpl. The presenter passes itself as the callback, so replies return through its
 * ResponseCallback methods and reach the view as unparsed ApiResponse objects.
 */
package com.talritix.assistant.presenter.account;

import assistant.common.internet.ApiResponse;
import assistant.common.internet.ResponseCallback;
import com.talritix.assistant.model.impl.ApiRequestModelImpl;
import trade.api.WithdrawApi;

public class AccountCreatePresenter implements WithdrawApi.Callback2, ResponseCallback {

    private WithdrawApi.Listener view;
    WithdrawApi.Request2 model;

    public AccountCreatePresenter(WithdrawApi.Listener view) {
        this.view = view;
        this.model = new ApiRequestModelImpl();
    }

    @Override
    public void onError2(ApiResponse apiResponse) {
        view.onSuccess(apiResponse);
    }

    @Override
    public void onResult(String accountId, String payType, String amount, String payPwd, String bankId, boolean showMsg, String tips) {
        // Passing this means every outcome comes back through onError2 or onResponse below.
        model.submitWithdraw(accountId, payType, amount, payPwd, bankId, showMsg, tips, this);
    }

    @Override
    public void onResponse(ApiResponse apiResponse) {
        view.onFailure(apiResponse);
    }
}
