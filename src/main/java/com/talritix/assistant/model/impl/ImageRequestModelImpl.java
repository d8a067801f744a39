/*
 * Loads and uploads images and sends md5-based signature-image requests through services built by
 * ApiClient.getInstance(). The upload and md5 methods use the shared chain: flatMap through the
 * client's request function, work on a background scheduler, and delivery on the Android main
 * thread to a response subscriber made from the callback. The two load methods skip that request
 * function. They decode the raw response body into a Bitmap on a new thread and report to a
 * BitmapCallback. There they turn any failure into an ApiResponse with a fixed error code and
 * message. The class holds no state.
 */
package com.talritix.assistant.model.impl;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import com.google.gson.JsonObject;

import java.util.Map;

import app.basic.ImageUploadApi;
import app.basic.ImagesUploadApi;
import app.order.media.ImageContract;
import app.order.media.SignImageContract;
import app.order.media.SignUploadContract;
import assistant.common.internet.ApiClient;
import assistant.common.internet.ApiResponse;
import assistant.common.internet.BitmapCallback;
import assistant.common.internet.ResponseCallback;
import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.Subscriber;
import rx.schedulers.Schedulers;

public class ImageRequestModelImpl implements ImageContract.ImageModel, ImageUploadApi.ImageUploadRequest, SignUploadContract.UploadModel,
        ImagesUploadApi.ImagesUploadRequest,SignImageContract.SignImageModel{

    /**
     * Sends the md5 to the SignImageApi deleteOrderPicture endpoint as given, with no check for
     * null or empty.
     */
    @Override
    public void fetchSignData(String md5, ResponseCallback callback) {
        SignImageContract.SignImageApi api = ApiClient.getInstance().createService(SignImageContract.SignImageApi.class);
        api.deleteOrderPicture(md5)
                .flatMap(ApiClient.getInstance().createRequestFunc())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(ApiClient.getInstance().createResponseSubscriber(callback));
    }

    /**
     * 通用上传方法
     */
    @Override
    public void uploadImage(String imgType, byte[] img, ResponseCallback callback) {

        // The metadata JSON holds the image type and the current time in epoch milliseconds, so
        // repeated uploads of the same bytes usually carry different metadata.
        JsonObject json = new JsonObject();
        json.addProperty("type", imgType);
        json.addProperty("time", System.currentTimeMillis());

        // The bytes are labelled image/jpg whatever format they actually hold.
        RequestBody requestFile = RequestBody.create(MediaType.parse("image/jpg"), img);

        ImageUploadApi.ImageUploadService apiService = ApiClient.getInstance().createService(ImageUploadApi.ImageUploadService.class);
        // The JSON is sent as a string next to the file body; how the two are encoded in the
        // request is defined by ImageUploadService.
        apiService.uploadImage(json.toString(), requestFile)
                .flatMap(ApiClient.getInstance().createRequestFunc())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(ApiClient.getInstance().createResponseSubscriber(callback));

    }

    /**
     * 通用图片加载方法
     *
     * @param imgId 图片 Id
     */
    @Override
    public void loadImageByType(String type, int imgId, final BitmapCallback callback) {

        // There is no flatMap through createRequestFunc here: the endpoint's raw ResponseBody is
        // decoded directly into a bitmap.
        ImageContract.ImageApi api = ApiClient.getInstance().createService(ImageContract.ImageApi.class);
        // subscribeOn(newThread) places both the request and the map's blocking stream read on a
        // fresh thread, keeping decoding off the main thread.
        api.getImageByType(type, imgId)
                .subscribeOn(Schedulers.newThread())
                .map(new Func1<ResponseBody, Bitmap>() {
                    @Override
                    public Bitmap call(ResponseBody body) {
                        // BitmapFactory.decodeStream returns null when the bytes aren't a
                        // decodable image, and that null is passed on to onBitmapLoaded, so
                        // callers must handle a null bitmap.
                        return BitmapFactory.decodeStream(body.byteStream());
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new  Subscriber<Bitmap>() {

                    // Nothing to do here; the single bitmap has already gone out through onNext.
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.d("GetImage", "[Fail]"+e.toString());

                        // Any failure, whether network or decoding, is reported as the fixed code
                        // -1000001 with a message telling the user the network request failed and
                        // to retry later; the original exception only reaches the debug log.
                        ApiResponse apiResponse = new ApiResponse();
                        apiResponse.setErrno(-1000001);
                        apiResponse.setErrMsg("网络请求失败，请稍后重试");

                        callback.onError2(apiResponse);
                    }

                    @Override
                    public void onNext(Bitmap bitmap) {
                        // Runs on the main thread because of observeOn, so the callback may update
                        // views directly.
                        callback.onBitmapLoaded(bitmap);
                    }
                });

    }

    /**
     * 通用图片加载方法
     *
     * @param imgId 图片 Id
     */
    @Override
    public void loadImage(String imgId, final BitmapCallback callback) {

        // Works like loadImageByType, except that the image is fetched by a string id alone
        // through getImage.
        ImageContract.ImageApi api = ApiClient.getInstance().createService(ImageContract.ImageApi.class);
        api.getImage(imgId)
                .subscribeOn(Schedulers.newThread())
                .map(new Func1<ResponseBody, Bitmap>() {
                    @Override
                    public Bitmap call(ResponseBody body) {

                        return BitmapFactory.decodeStream(body.byteStream());
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new  Subscriber<Bitmap>() {

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                        Log.d("GetImage", "[Fail]"+e.toString());

                        ApiResponse apiResponse = new ApiResponse();
                        apiResponse.setErrno(-1000001);
                        apiResponse.setErrMsg("网络请求失败，请稍后重试");

                        // The callback receives this built response, never the Throwable, so it
                        // cannot tell one failure cause from another.
                        callback.onError2(apiResponse);
                    }

                    @Override
                    public void onNext(Bitmap bitmap) {
                        callback.onBitmapLoaded(bitmap);
                    }
                });
    }

    /**
     * Sends the md5 to deleteSignImage and reports through the shared response subscriber, as
     * fetchSignData does with deleteOrderPicture.
     */
    @Override
    public void saveSignData(String md5, ResponseCallback callback) {
        SignImageContract.SignImageApi api = ApiClient.getInstance().createService(SignImageContract.SignImageApi.class);
        api.deleteSignImage(md5)
                .flatMap(ApiClient.getInstance().createRequestFunc())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(ApiClient.getInstance().createResponseSubscriber(callback));
    }

    /**
     * Takes the bytes first and the type second, the reverse of uploadImage's parameter order.
     */
    @Override
    public void uploadSignImage(byte[] imgBytes, String imgType, ResponseCallback callback) {

        SignUploadContract.UploadApi apiService = ApiClient.getInstance().createService(SignUploadContract.UploadApi.class);

        // Unlike uploadImage, this metadata holds only the type, with no time field.
        JsonObject json = new JsonObject();
        json.addProperty("type", imgType);
        RequestBody requestFile = RequestBody.create(MediaType.parse("image/jpg"), imgBytes);

        apiService.uploadSignImage(json.toString(), requestFile)
                .flatMap(ApiClient.getInstance().createRequestFunc())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(ApiClient.getInstance().createResponseSubscriber(callback));
    }

    /**
     * imgType goes to the service as a plain argument instead of being wrapped in JSON as the
     * single-image uploads do.
     */
    @Override
    public void uploadImageParts(String imgType, Map<String, RequestBody> requestBodyMap, ResponseCallback callback) {

        ImagesUploadApi.ImagesUploadService apiService = ApiClient.getInstance().createService(ImagesUploadApi.ImagesUploadService.class);

        // The map is passed through unchanged, so the caller builds every part and its content
        // type. This chain uses Schedulers.newThread() as the loads do, where the single uploads use
        // Schedulers.io().
        apiService.uploadImages(imgType, requestBodyMap)
                .flatMap(ApiClient.getInstance().createRequestFunc())
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(ApiClient.getInstance().createResponseSubscriber(callback));
    }
}
