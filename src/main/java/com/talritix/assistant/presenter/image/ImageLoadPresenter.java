/*
 * Asks the image model for a bitmap and passes it, or the failed response, to the view.
 */
package com.talritix.assistant.presenter.image;

import android.graphics.Bitmap;

import app.order.media.ImageContract;

import assistant.common.internet.ApiResponse;
import assistant.common.internet.BitmapCallback;

import com.talritix.assistant.model.impl.ImageRequestModelImpl;

/**
 * Loads an image by its URL into a bitmap for the view (the home page's ad).
 */
public class ImageLoadPresenter implements BitmapCallback {

    private final ImageContract.ImageResultView view;
    private final ImageContract.ImageModel model = new ImageRequestModelImpl();

    public ImageLoadPresenter(ImageContract.ImageResultView view) {
        this.view = view;
    }

    public void load(String url) {
        // The model answers through onBitmapLoaded or onError2 of this presenter.
        model.loadImageByType(url, 0, this);
    }

    @Override
    public void onBitmapLoaded(Bitmap bitmap) {
        view.showImageBitmap(bitmap);
    }

    @Override
    public void onError2(ApiResponse response) {
        // The view gets the whole response, not just its message as other presenters pass.
        view.showImageResult(response);
    }
}
