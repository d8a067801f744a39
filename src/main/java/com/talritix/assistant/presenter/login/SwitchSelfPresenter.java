/*
 * Switches the session back to the logged-in account. It reports a message on failure or bare
 * completion on success, with the presenter acting as its own response callback.
 */
package com.talritix.assistant.presenter.login;

import api.core.SwitchSelfApi;
import assistant.common.internet.ApiResponse;
import assistant.common.internet.ResponseCallback;

import com.talritix.assistant.model.impl.ApiModelImpl;

/**
 * Switches the session back to the account that logged in.
 */
public class SwitchSelfPresenter implements SwitchSelfApi.Done, ResponseCallback {

    private SwitchSelfApi.Callback model;
    private SwitchSelfApi.Listener view;

    public SwitchSelfPresenter(SwitchSelfApi.Listener view) {
        this.view = view;
        model = new ApiModelImpl();
    }

    @Override
    public void onSuccess() {
        // The call takes no arguments, so an empty JSON object is sent as the body.
        model.switchSelf("{}", this);
    }

    @Override
    public void onError2(ApiResponse response) {
        // Only the error message reaches the view.
        view.onFailure(response.getErrMsg());
    }

    @Override
    public void onResponse(ApiResponse response) {
        view.onComplete();
    }
}
