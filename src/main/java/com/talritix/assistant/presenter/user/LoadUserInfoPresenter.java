/*
 * Fetches the user's info and gives the full ApiResponse to the view on both success and failure,
 * leaving any parsing to the view. The presenter serves as its own callback for model.getUserInfo.
 */
package com.talritix.assistant.presenter.user;

import android.content.Context;

import assistant.common.internet.ApiResponse;
import assistant.common.internet.ResponseCallback;

import api.web.UserInfoApi.UserInfoCallback;
import api.web.UserInfoApi.UserInfoListener;
import api.web.UserInfoApi.UserInfoRequest;

import com.talritix.assistant.model.impl.ApiModelImpl;

public class LoadUserInfoPresenter implements UserInfoCallback, ResponseCallback {

    private UserInfoRequest model;
    private UserInfoListener view;

    private Context context;

    public LoadUserInfoPresenter(UserInfoListener view) {
        this.view = view;
        model = new ApiModelImpl();
    }

    @Override
    public void onError2(ApiResponse response) {
        view.onUserInfoError(response);
    }

    @Override
    public void onResponse(ApiResponse response) {
        view.onUserInfoLoaded(response);
    }

    @Override
    public void onUserInfoDone() {
        // Each call starts a new request, and every response comes back through this presenter's
        // onError2 or onResponse.
        model.getUserInfo(this);
    }
}
