/*
 * Removes signature images and order pictures through two GET endpoints that carry the request in
 * req. The model methods take a request string and a ResponseCallback, the view shows the
 * ApiResponse on success or error, and the callbacks pass four plain strings.
 */
package app.order.media;

import assistant.common.internet.ApiResponse;
import assistant.common.internet.ResponseCallback;

import retrofit2.http.GET;
import retrofit2.http.Query;

import rx.Observable;

/**
 * Contract definitions for sign image management
 */
public interface SignImageContract {

    interface SignImageApi {
        /**
         * delete sign image
         */
        @GET("/api/Order/Sign/deleteImg")
        Observable<String> deleteSignImage(@Query("req") String request);

        /**
         * delete order picture
         */
        @GET("api/Order/Order/deletePicture")
        Observable<String> deleteOrderPicture(@Query("req") String request);


    }

    interface SignImageModel {
        void saveSignData(String request, ResponseCallback callback);
        void fetchSignData(String request, ResponseCallback callback);

    }

    interface SignImageView {
        void showSignImageSuccess(ApiResponse response);
        void showSignImageError(ApiResponse response);

    }

    interface SignImageCallback {
        /**
         * Both callbacks take four positional strings with nothing to tell them apart, so callers
         * must keep the order the implementer expects.
         */
        void onSignImageSuccess(String first, String second, String third, String fourth);
        void onSignImagePermission(String first, String second, String third, String fourth);
    }
}
