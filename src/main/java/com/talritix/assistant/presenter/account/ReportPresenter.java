/*
 * Submits a recharge: onResult forwards account id, pay type, amount and pay password to
 * submitRecharge with the presenter as callback. A reply reaches view.onRechargeSubmitted and an
 * error view.onRechargeFailed, each as a raw ApiResponse.
 */
package com.talritix.assistant.presenter.account;

import assistant.common.internet.ApiResponse;
import assistant.common.internet.ResponseCallback;
import com.talritix.assistant.model.impl.ApiRequestModelImpl;
import trade.api.RechargeApi;

public class ReportPresenter implements RechargeApi.Callback2, ResponseCallback {

    private RechargeApi.Listener view;
    RechargeApi.Request2 model;

    public ReportPresenter(RechargeApi.Listener view) {
        this.view = view;
        this.model = new ApiRequestModelImpl();
    }

    @Override
    public void onError2(ApiResponse apiResponse) {
        view.onRechargeFailed(apiResponse);
    }

    @Override
    public void onResult(String accountId, String payType, String amount, String payPwd) {
        model.submitRecharge(accountId, payType, amount, payPwd, this);
    }

    @Override
    public void onResponse(ApiResponse apiResponse) {
        view.onRechargeSubmitted(apiResponse);
    }
}
