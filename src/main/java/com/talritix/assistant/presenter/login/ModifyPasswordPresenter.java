/*
 * Resets a password by one of two endpoints, chosen by which Done method the view calls. Both send
 * the same request JSON unchanged. This presenter is the callback for both, so the view gets the
 * same pair of outcomes from either route.
 */
package com.talritix.assistant.presenter.login;

import api.core.ModifyPasswordApi;
import assistant.common.internet.ApiResponse;
import assistant.common.internet.ResponseCallback;

import com.talritix.assistant.model.impl.ApiModelImpl;

/**
 * Resets a forgotten password: onSuccess for a phone account (/AccountLogin/modifyPassword),
 * onFailure for a company account (/Login/modifyPwd). Both take the request JSON.
 */
public class ModifyPasswordPresenter implements ModifyPasswordApi.Done, ResponseCallback {

    private ModifyPasswordApi.Callback model;
    private ModifyPasswordApi.Listener view;

    public ModifyPasswordPresenter(ModifyPasswordApi.Listener view) {
        this.view = view;
        model = new ApiModelImpl();
    }

    @Override
    public void onSuccess(String req) {
        // Phone-account route; req is forwarded untouched.
        model.onRetry(req, this);
    }

    @Override
    public void onFailure(String req) {
        // Company-account route; same callback as onSuccess.
        model.modifyPwd(req, this);
    }

    @Override
    public void onError2(ApiResponse response) {
        // The full error response goes to the view.
        view.onModifyPasswordError(response);
    }

    @Override
    public void onResponse(ApiResponse response) {
        // Success carries no payload to the view.
        view.onModifyPasswordSuccess();
    }
}
