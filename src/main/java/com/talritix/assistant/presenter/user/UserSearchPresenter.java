/*
 * Updates the home type with a data string through the model and reports the outcome. With the
 * presenter as callback, failures reach onHomeTypeError with the response, and success calls
 * onHomeTypeDone.
 */
package com.talritix.assistant.presenter.user;

import assistant.common.internet.ApiResponse;
import assistant.common.internet.ResponseCallback;

import api.web.HomeTypeApi.HomeTypeCallback;
import api.web.HomeTypeApi.HomeTypeListener;
import api.web.HomeTypeApi.HomeTypeRequest;

import com.talritix.assistant.model.impl.ApiModelImpl;

public class UserSearchPresenter implements HomeTypeCallback, ResponseCallback {

    private HomeTypeRequest model;
    private HomeTypeListener view;

    public UserSearchPresenter(HomeTypeListener view) {
        this.view = view;
        model = new ApiModelImpl();
    }

    @Override
    public void onError2(ApiResponse response) {
        view.onHomeTypeError(response);
    }

    @Override
    public void onResponse(ApiResponse response) {
        view.onHomeTypeDone();
    }

    @Override
    public void onHomeTypeUpdated(String data) {
        // Every call reuses this presenter as the callback, so results of overlapping updates
        // cannot be matched to their calls here.
        model.updateHomeType(data, this);
    }
}
