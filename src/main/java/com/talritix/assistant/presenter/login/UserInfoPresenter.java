/*
 * Asks the model for app update information. The server's answer reaches the view's onFailure as a
 * whole response, and an error reaches onError.
 */
package com.talritix.assistant.presenter.login;

import api.core.AppUpdateApi;
import assistant.common.internet.ApiResponse;
import assistant.common.internet.ResponseCallback;

import com.talritix.assistant.model.impl.ApiModelImpl;

/**
 * Checks for an app update; the view's onFailure takes the answer (update_type …), onError an error.
 */
public class UserInfoPresenter implements ResponseCallback {

    private AppUpdateApi.Callback model;
    private AppUpdateApi.Listener view;

    public UserInfoPresenter(AppUpdateApi.Listener view) {
        this.view = view;
        model = new ApiModelImpl();
    }

    public void load() {
        // The presenter passes itself as the callback, so each load reports through the two
        // methods below.
        model.checkAppUpdate(this);
    }

    @Override
    public void onError2(ApiResponse response) {
        view.onError(response);
    }

    @Override
    public void onResponse(ApiResponse response) {
        // The full response is passed on; reading fields such as update_type is left to the view.
        view.onFailure(response);
    }
}
