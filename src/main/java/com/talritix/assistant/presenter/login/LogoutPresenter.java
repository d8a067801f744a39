/*
 * Sends a logout request through the API model and reports the result to the view, which is told
 * either that logout completed or that it failed.
 */
package com.talritix.assistant.presenter.login;

import android.content.Context;

import api.core.LogoutApi;
import assistant.common.internet.ApiResponse;
import assistant.common.internet.ResponseCallback;

import com.talritix.assistant.model.impl.ApiModelImpl;

/**
 * Ends the session on the server; the view clears the local session in onComplete.
 */
public class LogoutPresenter implements LogoutApi.Done, ResponseCallback {

    private LogoutApi.Callback model;
    private LogoutApi.Listener view;
    private Context context;

    public LogoutPresenter(Context context, LogoutApi.Listener view) {
        this.context = context;
        this.view = view;
        model = new ApiModelImpl();
    }

    @Override
    public void onDone() {
        // Passes this presenter as the callback, so the model's reply comes back through
        // onResponse or onError2.
        model.logout(this);
    }

    @Override
    public void onError2(ApiResponse response) {
        view.onLogoutFailed(response);
    }

    @Override
    public void onResponse(ApiResponse response) {
        // The response content is not inspected.
        view.onComplete();
    }
}
