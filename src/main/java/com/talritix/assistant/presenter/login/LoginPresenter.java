/*
 * Sends the login form to the server and, on success, stores the returned data as the session
 * before telling the view. Errors go to the view with the whole response.
 */
package com.talritix.assistant.presenter.login;

import android.content.Context;

import api.core.LoginApi;
import assistant.common.internet.ApiResponse;
import assistant.common.internet.RequestParams;
import assistant.common.internet.ResponseCallback;

import com.talritix.assistant.model.impl.ApiModelImpl;
import com.talritix.assistant.utility.SessionStore;

/**
 * Logs in with company id, account and (MD5) password. A successful answer is kept as the session
 * (SessionStore.saveLoginInfo) before the view hears onComplete.
 */
public class LoginPresenter implements LoginApi.Done {

    private LoginApi.Callback model;
    private LoginApi.Listener view;
    /**
     * Kept from the constructor; the login flow here never reads it.
     */
    private Context context;

    public LoginPresenter(Context context, LoginApi.Listener view) {
        this.context = context;
        this.view = view;
        model = new ApiModelImpl();
    }

    @Override
    public void onDone(String companyId, String account, String password) {
        // The password is sent as given, with no hashing here. Any hashing must be done by the
        // caller before onDone.
        String req = new RequestParams().putString("company_id", companyId)
                .putString("user_name", account)
                .putString("password", password).build();
        model.login(req, new ResponseCallback() {
            @Override
            public void onError2(ApiResponse response) {
                // The full response is passed on, so the view can read both the code and the
                // message.
                view.onLoginError(response);
            }

            @Override
            public void onResponse(ApiResponse response) {
                // The order matters: the session is written first. If saveLoginInfo throws,
                // onComplete is never called.
                SessionStore.saveLoginInfo(response.getData());
                view.onComplete();
            }
        });
    }
}
