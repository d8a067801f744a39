/*
 * Uploads home configuration data through the model and reports the outcome. The presenter is the
 * callback, so failures give onHomeConfigError the ApiResponse, and success calls onHomeConfigDone
 * without data.
 */
package com.talritix.assistant.presenter.user;

import assistant.common.internet.ApiResponse;
import assistant.common.internet.ResponseCallback;

import api.web.HomeConfigApi.HomeConfigCallback;
import api.web.HomeConfigApi.HomeConfigListener;
import api.web.HomeConfigApi.HomeConfigRequest;

import com.talritix.assistant.model.impl.ApiModelImpl;

public class UserQueryPresenter implements HomeConfigCallback, ResponseCallback {

    private HomeConfigRequest model;
    private HomeConfigListener view;

    public UserQueryPresenter(HomeConfigListener view) {
        this.view = view;
        model = new ApiModelImpl();
    }

    @Override
    public void onError2(ApiResponse response) {
        view.onHomeConfigError(response);
    }

    @Override
    public void onResponse(ApiResponse response) {
        view.onHomeConfigDone();
    }

    @Override
    public void onHomeConfigUploaded(String data) {
        // data is sent as given, and the response body on success is not read.
        model.uploadHomeConfig(data, this);
    }
}
