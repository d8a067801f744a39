/*
 * Unbinds the user's phone through the model and reports the result. The presenter itself is the
 * callback, so failures pass the ApiResponse to onUnbindError, and success calls onUnbindDone
 * without the response.
 */
package com.talritix.assistant.presenter.user;

import assistant.common.internet.ApiResponse;
import assistant.common.internet.ResponseCallback;

import api.web.PhoneUnbindApi.PhoneUnbindCallback;
import api.web.PhoneUnbindApi.PhoneUnbindListener;
import api.web.PhoneUnbindApi.PhoneUnbindRequest;

import com.talritix.assistant.model.impl.ApiModelImpl;

public class LoadUserDataPresenter implements PhoneUnbindCallback, ResponseCallback {

    private PhoneUnbindRequest model;
    private PhoneUnbindListener view;

    public LoadUserDataPresenter(PhoneUnbindListener view) {
        this.view = view;
        model = new ApiModelImpl();
    }

    @Override
    public void onError2(ApiResponse response) {
        view.onUnbindError(response);
    }

    @Override
    public void onResponse(ApiResponse response) {
        view.onUnbindDone();
    }

    @Override
    public void onPhoneUnbound() {
        // Passing this as the callback routes the result to the onError2 and onResponse methods
        // above.
        model.unbindPhone(this);
    }
}
