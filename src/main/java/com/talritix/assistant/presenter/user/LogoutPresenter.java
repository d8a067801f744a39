package com.talritix.assistant.presenter.user;

import android.content.Context;

import assistant.common.internet.ApiResponse;
import assistant.common.internet.ResponseCallback;

import api.web.AppShareApi.AppShareCallback;
import api.web.AppShareApi.AppShareListener;
import api.web.AppShareApi.AppShareRequest;

import com.talritix.assistant.model.impl.ApiModelImpl;

/**
 * When sharing is done, the logout request is sent. The view receives the full response on both
 * success and failure.
 */
public class LogoutPresenter implements AppShareCallback, ResponseCallback {

    private AppShareRequest model;
    private AppShareListener view;

    private Context context;

    public LogoutPresenter(AppShareListener view) {
        this.view = view;
        model = new ApiModelImpl();
    }

    @Override
    public void onError2(ApiResponse response) {
        view.onLogoutError(response);
    }

    @Override
    public void onResponse(ApiResponse response) {
        view.onLogoutSuccess(response);
    }

    @Override
    public void onShareDone() {
        model.logout(this);
    }
}
