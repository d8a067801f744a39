/*
 * Binds a phone number with a code through the model's bindPhone and reports the outcome. The
 * presenter is the callback: failures pass the ApiResponse to onBindFailed, and success calls
 * onBindDone.
 */
package com.talritix.assistant.presenter.user;

import assistant.common.internet.ApiResponse;
import assistant.common.internet.ResponseCallback;

import api.web.PhoneBindApi.PhoneBindCallback;
import api.web.PhoneBindApi.PhoneBindListener;
import api.web.PhoneBindApi.PhoneBindRequest;

import com.talritix.assistant.model.impl.ApiModelImpl;

public class ResetPasswordPresenter implements PhoneBindCallback, ResponseCallback {

    private PhoneBindRequest model;
    private PhoneBindListener view;

    public ResetPasswordPresenter(PhoneBindListener view) {
        this.view = view;
        model = new ApiModelImpl();
    }

    @Override
    public void onError2(ApiResponse response) {
        view.onBindFailed(response);
    }

    @Override
    public void onResponse(ApiResponse response) {
        view.onBindDone();
    }

    @Override
    public void onPhoneBound(String phone, String code) {
        // phone and code go to the model as given, with no format or empty check here.
        model.bindPhone(phone, code, this);
    }
}
