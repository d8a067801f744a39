/*
 * Forwards an image's bytes to the image request model and passes the stored image or the error
 * message back to the view.
 */
package com.talritix.assistant.presenter.image;

import app.basic.ImageUploadApi;
import assistant.common.internet.ApiResponse;
import assistant.common.internet.ResponseCallback;
import assistant.common.utility.gson.GsonHolder;

import com.talritix.assistant.model.entity.common.ImageBean;
import com.talritix.assistant.model.impl.ImageRequestModelImpl;

/**
 * Uploads one image's bytes under a type ("avatar", "truck", "auth" …); the answer is the stored image
 * (type, path, name).
 */
public class ImageBytesUploadPresenter implements ImageUploadApi.ImageUploadCallback, ResponseCallback {

    private ImageUploadApi.ImageUploadRequest model;
    private ImageUploadApi.ImageUploadListener view;

    public ImageBytesUploadPresenter(ImageUploadApi.ImageUploadListener view) {
        this.view = view;
        // The model is always an ImageRequestModelImpl, made here rather than handed in.
        model = new ImageRequestModelImpl();
    }

    @Override
    public void onImageUploaded(String type, byte[] data) {
        // Despite its name this starts the upload; the presenter itself receives the answer.
        model.uploadImage(type, data, this);
    }

    @Override
    public void onError2(ApiResponse response) {
        view.onImageError(response.getErrMsg());
    }

    @Override
    public void onResponse(ApiResponse response) {
        // The answer's data is parsed into an ImageBean for the view.
        view.onImageResult(GsonHolder.getGson().fromJson(response.getData(), ImageBean.class));
    }
}
