/*
 * Sends payment-password requests: set, change and reset. Each builds a small Gson JSON body
 * around a numeric user type, sends it through the password service from the shared ApiClient on
 * the io scheduler, and delivers the reply to the ResponseCallback on the Android main thread. The
 * class holds no fields, so each call stands alone.
 */
package com.talritix.assistant.model.impl;

import contract.PasswordViewCallbacks;
import assistant.common.internet.ApiClient;
import assistant.common.internet.ResponseCallback;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import com.google.gson.JsonObject;

public class PaymentPasswordModelImpl implements PasswordViewCallbacks.Presenter {
    @Override
    public void setPayPassword(int password_type, String password, ResponseCallback cb) {
        JsonObject params = new JsonObject();
        // The int is turned into a string by concatenation, so type 2 is sent as "2", not as a
        // JSON number.
        params.addProperty("user_type", password_type + "");
        params.addProperty("pay_pwd", password);
        // The same password fills both pay_pwd and pay_pwd_r, so the two fields always match.
        params.addProperty("pay_pwd_r", password);
        ApiClient.getInstance().createService(PasswordViewCallbacks.PasswordService.class)
                .requestSetPayPassword(params.toString())
                .flatMap(ApiClient.getInstance().createRequestFunc())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(ApiClient.getInstance().createResponseSubscriber(cb));
    }

    @Override
    public void changePassword(int password_type, String password, ResponseCallback cb) {
        JsonObject params = new JsonObject();
        params.addProperty("user_type", password_type + "");
        // auth_mode is fixed to "old_password", and the single password argument goes into the
        // old_password field.
        params.addProperty("auth_mode", "old_password");
        params.addProperty("old_password", password);
        ApiClient.getInstance().createService(PasswordViewCallbacks.PasswordService.class)
                .requestChangePassword(params.toString())
                .flatMap(ApiClient.getInstance().createRequestFunc())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(ApiClient.getInstance().createResponseSubscriber(cb));
    }

    @Override
    public void resetPassword(int password_type, ResponseCallback cb) {
        JsonObject params = new JsonObject();
        // Only user_type is sent. Example: type 1 gives {"user_type":"1"}.
        params.addProperty("user_type", password_type + "");
        ApiClient.getInstance().createService(PasswordViewCallbacks.PasswordService.class)
                .requestResetPassword(params.toString())
                .flatMap(ApiClient.getInstance().createRequestFunc())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(ApiClient.getInstance().createResponseSubscriber(cb));
    }
}
