/*
 * Loads images as raw bytes: both endpoints return a ResponseBody instead of a string, the model
 * delivers results through a BitmapCallback, and the view can show either a Bitmap or an
 * ApiResponse.
 */
package app.order.media;

import android.graphics.Bitmap;

import assistant.common.internet.ApiResponse;
import assistant.common.internet.BitmapCallback;

import okhttp3.ResponseBody;

import retrofit2.http.GET;
import retrofit2.http.Query;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

import rx.Observable;

/**
 * Contract definitions for image operations
 */
public interface ImageContract {

    interface ImageApi {
        /**
         * 根据图片类型获取图片
         */
        @GET
        @Streaming
        Observable<ResponseBody> getImageByType(@Url String url, @Query("type") int type);

        /**
         * 获取图片
         */
        @GET("/api/Basic/Image/getImage")
        Observable<ResponseBody> getImage(@Query("req") String request);
    }

    interface ImageModel {
        void loadImageByType(String url, int type, BitmapCallback callback);
        void loadImage(String request, BitmapCallback callback);

    }

    interface ImageResultView {
        void showImageResult(ApiResponse response);
        void showImageBitmap(Bitmap bitmap);

    }

    interface ImageLoadCallback {
        void onImageLoaded(String result);
        void onImageInfo(String result, String tips, String subTitle);
    }
}
