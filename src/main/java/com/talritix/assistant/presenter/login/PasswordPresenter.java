/*
 * Forwards a phone number to the model to request a verification code. It then tells the view
 * whether the request went through, with no payload on success.
 */
package com.talritix.assistant.presenter.login;

import api.core.VerifyCodeApi;
import assistant.common.internet.ApiResponse;
import assistant.common.internet.ResponseCallback;

import com.talritix.assistant.model.impl.ApiModelImpl;

/**
 * Asks the server to send an SMS verification code to a phone number.
 */
public class PasswordPresenter implements VerifyCodeApi.Sent {

    private VerifyCodeApi.Callback model;
    private VerifyCodeApi.Listener view;

    public PasswordPresenter(VerifyCodeApi.Listener view) {
        this.view = view;
        model = new ApiModelImpl();
    }

    @Override
    public void onCodeSent(String telephone) {
        // The telephone string is passed as given; any checking of its format is left to the
        // caller or the server.
        model.requestVerifyCode(telephone, new ResponseCallback() {
            @Override
            public void onError2(ApiResponse response) {
                // The whole error response is handed over so the view can show the server's
                // message.
                view.onVerifyCodeError(response);
            }

            @Override
            public void onResponse(ApiResponse response) {
                view.onVerifyCodeSent();
            }
        });
    }
}
