/*
 * Sends feedback text through the model's sendFeedback and reports the outcome to the view. The
 * presenter is its own ResponseCallback. A failure passes the full ApiResponse to onFeedbackError,
 * while a success calls onFeedbackDone with no data, so the response body is not read.
 */
package com.talritix.assistant.presenter.user;

import assistant.common.internet.ApiResponse;
import assistant.common.internet.ResponseCallback;

import api.web.FeedbackApi.FeedbackCallback;
import api.web.FeedbackApi.FeedbackListener;
import api.web.FeedbackApi.FeedbackRequest;

import com.talritix.assistant.model.impl.ApiModelImpl;

public class ChangePasswordPresenter implements FeedbackCallback, ResponseCallback {

    private FeedbackRequest model;
    private FeedbackListener view;

    public ChangePasswordPresenter(FeedbackListener view) {
        this.view = view;
        model = new ApiModelImpl();
    }

    @Override
    public void onError2(ApiResponse response) {
        view.onFeedbackError(response);
    }

    @Override
    public void onResponse(ApiResponse response) {
        view.onFeedbackDone();
    }

    @Override
    public void onFeedbackSent(String data) {
        // data goes to the model unchanged, with no validation or empty check here.
        model.sendFeedback(data, this);
    }
}
