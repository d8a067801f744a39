/*
 * Pays a statement from cost: onResult forwards statement, account, pay type, amount, pay
 * password, line and comment to payByCost, with the presenter as callback. Replies reach
 * view.onSuccess, and errors view.onFailure, unparsed.
 */
package com.talritix.assistant.presenter.account;

import assistant.common.internet.ApiResponse;
import assistant.common.internet.ResponseCallback;
import com.talritix.assistant.model.impl.ApiRequestModelImpl;
import trade.api.PayByCostApi;

public class BalancePresenter implements ResponseCallback, PayByCostApi.Callback2 {

    private PayByCostApi.Listener view;
    PayByCostApi.Request2 model;

    public BalancePresenter(PayByCostApi.Listener view) {
        this.view = view;
        this.model = new ApiRequestModelImpl();
    }

    @Override
    public void onError2(ApiResponse apiResponse) {
        view.onFailure(apiResponse);
    }

    @Override
    public void onResult(String statementID, String accountID, String payType, String amount, String payPwd, String lineID, String comment) {
        // All seven arguments are Strings, so the compiler cannot catch a swap; keep this order
        // matching payByCost.
        model.payByCost(statementID, accountID, payType, amount, payPwd, lineID, comment, this);
    }

    @Override
    public void onResponse(ApiResponse apiResponse) {
        view.onSuccess(apiResponse);
    }
}
