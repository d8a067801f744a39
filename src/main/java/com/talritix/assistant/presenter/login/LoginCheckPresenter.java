package com.talritix.assistant.presenter.login;

import api.core.AppGroupApi;
import assistant.common.internet.ApiResponse;
import assistant.common.internet.ResponseCallback;

import com.talritix.assistant.model.impl.ApiModelImpl;

/**
 * Asks whether the app's group is a warehouse group (is_wh); the view's onFailure takes the answer,
 * onSuccess an error.
 */
public class LoginCheckPresenter implements ResponseCallback {

    private AppGroupApi.Callback model;
    private AppGroupApi.Listener view;

    public LoginCheckPresenter(AppGroupApi.Listener view) {
        this.view = view;
        model = new ApiModelImpl();
    }

    public void request() {
        model.onResult(this);
    }

    public void load() {
        request();
    }

    @Override
    public void onError2(ApiResponse response) {
        view.onSuccess(response);
    }

    @Override
    public void onResponse(ApiResponse response) {
        view.onFailure(response);
    }
}
