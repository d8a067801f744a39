/*
 * Saves an avatar ImageBean through the model and reports the outcome. Acting as its own callback,
 * the presenter sends failures with the ApiResponse to onRequestError and signals success through
 * onAvatarDone with no data.
 */
package com.talritix.assistant.presenter.user;

import assistant.common.internet.ApiResponse;
import assistant.common.internet.ResponseCallback;

import api.web.AvatarApi.AvatarCallback;
import api.web.AvatarApi.AvatarListener;
import api.web.AvatarApi.AvatarRequest;

import com.talritix.assistant.model.entity.common.ImageBean;
import com.talritix.assistant.model.impl.ApiModelImpl;

public class UploadAvatarPresenter implements AvatarCallback, ResponseCallback {

    private AvatarRequest model;
    private AvatarListener view;

    public UploadAvatarPresenter(AvatarListener view) {
        this.view = view;
        model = new ApiModelImpl();
    }

    @Override
    public void onError2(ApiResponse response) {
        view.onRequestError(response);
    }

    @Override
    public void onResponse(ApiResponse response) {
        view.onAvatarDone();
    }

    @Override
    public void onAvatarSaved(ImageBean bean) {
        // The bean is handed to the model as received, and the success response body is not read.
        model.saveAvatar(bean, this);
    }
}
