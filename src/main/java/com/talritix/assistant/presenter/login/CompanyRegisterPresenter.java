package com.talritix.assistant.presenter.login;

import java.util.ArrayList;

import api.core.RegisterApi;
import assistant.common.internet.ApiResponse;
import assistant.common.internet.ResponseCallback;

import com.talritix.assistant.model.impl.ApiModelImpl;

/**
 * Registers an account with phone, SMS code, step and the (MD5) password twice. The server's
 * answer goes to the view's onError on success as well, so the view reads errno itself.
 */
public class CompanyRegisterPresenter implements RegisterApi.Done {

    private RegisterApi.Callback model;
    private RegisterApi.Listener view;

    public CompanyRegisterPresenter(RegisterApi.Listener view) {
        this.view = view;
        model = new ApiModelImpl();
    }

    @Override
    public void onDone(String telephone, String code, String step, String password, String repassword, ArrayList<String> roles) {
        model.onResult(telephone, code, step, password, repassword, roles, new ResponseCallback() {
            @Override
            public void onError2(ApiResponse response) {
                view.onRegisterFailure(response);
            }

            @Override
            public void onResponse(ApiResponse response) {
                view.onError(response);
            }
        });
    }
}
