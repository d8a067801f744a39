/*
 * Uploads a photo's bytes for an order through the order model. On success the reply's data is
 * read as a JSON object. Its "img_info" field is then mapped with the shared Gson instance into a
 * SignPhotoModel for the view. A body that is not a JSON object shows a fixed retry-later message
 * instead. Request errors show their own message.
 */
package com.talritix.assistant.presenter.sign;

import assistant.common.internet.ApiResponse;
import assistant.common.internet.ResponseCallback;
import assistant.common.utility.gson.GsonHolder;

import com.talritix.assistant.model.entity.sign.SignPhotoModel;
import com.talritix.assistant.model.impl.OrderModelImpl;

import org.json.JSONException;
import org.json.JSONObject;

import sign.contract.SignPhotoContract;

public class SignPhotoPresenter implements SignPhotoContract.SignPhotoCallback {

    private final SignPhotoContract.SignPhotoResultView view;
    private final SignPhotoContract.SignPhotoRequestListener model;

    public SignPhotoPresenter(SignPhotoContract.SignPhotoResultView view) {
        this.view = view;
        this.model = new OrderModelImpl();
    }

    @Override
    public void onPhotoReady(final String orderId, byte[] photoBytes) {
        model.uploadImage(orderId, photoBytes, new ResponseCallback() {
            @Override
            public void onError2(ApiResponse response) {
                view.showPhotoError(response.getErrMsg());
            }

            @Override
            public void onResponse(ApiResponse response) {
                try {
                    JSONObject object = new JSONObject(response.getData());
                    // optString yields "" when img_info is missing, and Gson gives null for empty
                    // input, so the view can receive a null model.
                    SignPhotoModel photoModel = GsonHolder.getGson().fromJson(object.optString("img_info"), SignPhotoModel.class);
                    view.showPhotoResult(photoModel);
                } catch (JSONException e) {
                    e.printStackTrace();
                    // The parse error text is replaced by a fixed message asking the user to retry
                    // later.
                    view.showPhotoError("网络请求失败，请稍后重试");
                }
            }
        });
    }
}
