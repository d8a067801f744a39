/*
 * Submits real-name authentication: onResult forwards the user name, ID card number and the front
 * and back ID card images as ImageBean objects to submitNameAuth. The presenter is the callback,
 * so a reply reaches view.onNameAuthSubmitted and an error view.onNameAuthFailed, each as a raw
 * ApiResponse.
 */
package com.talritix.assistant.presenter.account;

import com.talritix.assistant.model.entity.common.ImageBean;
import assistant.common.internet.ApiResponse;
import assistant.common.internet.ResponseCallback;
import com.talritix.assistant.model.impl.ApiRequestModelImpl;
import trade.api.NameAuthApi;

public class ImageUploadPresenter implements NameAuthApi.Callback2, ResponseCallback {

    private NameAuthApi.Listener view;
    NameAuthApi.Request2 model;

    public ImageUploadPresenter(NameAuthApi.Listener view) {
        this.view = view;
        this.model = new ApiRequestModelImpl();
    }

    @Override
    public void onError2(ApiResponse apiResponse) {
        view.onNameAuthFailed(apiResponse);
    }

    @Override
    public void onResult(String userName, String IDCardId, ImageBean IDCardFrontPicImgbean, ImageBean IDCardBackPicImgbean) {
        model.submitNameAuth(userName, IDCardId, IDCardFrontPicImgbean, IDCardBackPicImgbean, this);
    }

    @Override
    public void onResponse(ApiResponse apiResponse) {
        view.onNameAuthSubmitted(apiResponse);
    }
}
