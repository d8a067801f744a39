package com.talritix.assistant.presenter.login;

import api.core.LoanApplyApi;
import assistant.common.internet.ApiResponse;
import assistant.common.internet.ResponseCallback;

import com.talritix.assistant.model.impl.ApiModelImpl;

/**
 * Reports a tap on the home page's product ad (user, product, url) to the loan-apply endpoint before the page
 * opens; nothing waits for the answer.
 */
public class DismissPresenter implements ResponseCallback {

    private LoanApplyApi.Callback model = new ApiModelImpl();

    public void report(String info) {
        model.applyLoan(info, this);
    }

    @Override
    public void onError2(ApiResponse response) {
    }

    @Override
    public void onResponse(ApiResponse response) {
    }
}
