/*
 * Builds a small JSON request naming a photo and sends it through one of two model calls,
 * reporting both outcomes to the view unchanged.
 */
package com.talritix.assistant.presenter.image;

import assistant.common.internet.ApiResponse;
import assistant.common.internet.ResponseCallback;

import com.google.gson.JsonObject;
import com.talritix.assistant.model.impl.ImageRequestModelImpl;

import app.order.media.SignImageContract;

/**
 * Deletes a photo shown on the image preview: a signing photo of a sign record (by its log id), or a photo of a
 * waybill (by the waybill's link id).
 */
public class ImageUploadPresenter implements SignImageContract.SignImageCallback {

    private final SignImageContract.SignImageView view;
    private final SignImageContract.SignImageModel model = new ImageRequestModelImpl();

    public ImageUploadPresenter(SignImageContract.SignImageView view) {
        this.view = view;
    }

    /**
     * A fresh callback per request; both outcomes go to the view with the whole response.
     */
    private ResponseCallback callback() {
        return new ResponseCallback() {
            @Override
            public void onResponse(ApiResponse response) {
                view.showSignImageSuccess(response);
            }

            @Override
            public void onError2(ApiResponse response) {
                view.showSignImageError(response);
            }
        };
    }

    /**
     * Only the id's key differs between the two requests, e.g. ("log_id", "42", "a.jpg",
     * "/img/a.jpg", "sign") gives
     * {"log_id":"42","name":"a.jpg","path":"/img/a.jpg","type":"sign"}, keys in insertion order.
     */
    private static String request(String idKey, String id, String name, String path, String type) {
        JsonObject req = new JsonObject();
        req.addProperty(idKey, id);
        req.addProperty("name", name);
        req.addProperty("path", path);
        req.addProperty("type", type);
        return req.toString();
    }

    @Override
    public void onSignImageSuccess(String logId, String name, String path, String type) {
        // A sign record's photo is identified by log_id and goes through saveSignData.
        model.saveSignData(request("log_id", logId, name, path, type), callback());
    }

    @Override
    public void onSignImagePermission(String orderLinkId, String name, String path, String type) {
        // A waybill's photo is identified by od_link_id and goes through fetchSignData.
        model.fetchSignData(request("od_link_id", orderLinkId, name, path, type), callback());
    }
}
