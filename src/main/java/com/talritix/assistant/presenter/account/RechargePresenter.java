/*
 * Loads bank-account recharge info for a user type. The reply data is parsed into a RechargeInfo
 * before it reaches view.onRechargeInfo, while an error is cut down to its message text for
 * view.onMessage, so the view never sees the raw ApiResponse.
 */
package com.talritix.assistant.presenter.account;

import com.talritix.assistant.model.entity.account.RechargeInfo;
import assistant.common.internet.ApiResponse;
import assistant.common.internet.ResponseCallback;
import com.talritix.assistant.model.impl.ApiRequestModelImpl;
import trade.api.RechargeInfoApi;

public class RechargePresenter implements ResponseCallback, RechargeInfoApi.Callback2 {

    private RechargeInfoApi.Listener view;
    RechargeInfoApi.Request2 model;

    public RechargePresenter(RechargeInfoApi.Listener view) {
        this.view = view;
        this.model = new ApiRequestModelImpl();
    }

    @Override
    public void onError2(ApiResponse apiResponse) {
        view.onMessage(apiResponse.getErrMsg());
    }

    @Override
    public void onResult(String userType) {
        model.fetchBankAccRechargeInfo(userType, this);
    }

    @Override
    public void onResponse(ApiResponse apiResponse) {
        view.onRechargeInfo(RechargeInfo.objectFromData(apiResponse.getData()));
    }
}
