/*
 * Sends a phone number and password to the model's login call. It passes the server's answer, or
 * its error, back to the view as a whole response.
 */
package com.talritix.assistant.presenter.login;

import api.core.AccountLoginApi;
import assistant.common.internet.ApiResponse;
import assistant.common.internet.ResponseCallback;

import com.talritix.assistant.model.impl.ApiModelImpl;

/**
 * Logs in with phone and (MD5) password, e.g. right after the password was reset.
 */
public class ResetPasswordPresenter implements AccountLoginApi.Done {

    private AccountLoginApi.Callback model;
    private AccountLoginApi.Listener view;

    public ResetPasswordPresenter(AccountLoginApi.Listener view) {
        this.view = view;
        model = new ApiModelImpl();
    }

    @Override
    public void onDone(String telephone, String password) {
        // Both values go to the model as given; the password is not hashed here.
        model.onResult(telephone, password, new ResponseCallback() {
            @Override
            public void onError2(ApiResponse response) {
                view.onPhoneLoginError(response);
            }

            @Override
            public void onResponse(ApiResponse response) {
                // Unlike the other login presenters, success hands the whole response to the view,
                // so the view reads the login data itself.
                view.onSuccess(response);
            }
        });
    }
}
