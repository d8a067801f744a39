package com.talritix.assistant.presenter.user;

import android.content.Context;

import assistant.common.internet.ApiResponse;
import assistant.common.internet.ResponseCallback;

import api.web.AppShareApi.AppShareCallback;
import api.web.AppShareApi.AppShareListener;
import api.web.AppShareApi.AppShareRequest;

import com.talritix.assistant.model.impl.ApiModelImpl;

/**
 * When sharing is asked for, the app's share info is requested. The view receives the full response on both
 * success and failure.
 */
public class AppSharePresenter implements AppShareCallback, ResponseCallback {

    private AppShareRequest model;
    private AppShareListener view;

    private Context context;

    public AppSharePresenter(AppShareListener view) {
        this.view = view;
        model = new ApiModelImpl();
    }

    @Override
    public void onError2(ApiResponse response) {
        view.onShareFailed(response);
    }

    @Override
    public void onResponse(ApiResponse response) {
        view.onShareInfoLoaded(response);
    }

    @Override
    public void onShareDone() {
        model.getAppShareInfo(this);
    }
}
