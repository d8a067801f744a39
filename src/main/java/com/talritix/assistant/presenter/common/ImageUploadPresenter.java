/*
 * Compresses gallery images to JPEG and uploads them as multipart parts along with a small JSON of
 * type and timestamp, then reports the server's image list to the listener. uploadImages handles a
 * list and uploadImage a single image. Both decode the file into a bitmap bounded by 1024 by 1024,
 * compress it, and key the part with a filename clause. Reply handling is identical in both:
 * image_info.images becomes a list of ImageBean, a missing image_info gives an empty list, and any
 * parse failure becomes an error callback with a fixed message.
 */
package com.talritix.assistant.presenter.common;

import android.graphics.Bitmap;
import android.net.Uri;

import assistant.common.internet.ResponseCallback;
import assistant.common.internet.ApiResponse;
import assistant.common.utility.AppUtils;
import assistant.common.utility.gson.GsonHolder;
import assistant.common.widget.gallery.GalleryImage;

import app.basic.ImagesUploadApi;
import app.image.ImageCompressor;

import com.talritix.assistant.model.entity.common.ImageBean;
import com.talritix.assistant.model.impl.ImageRequestModelImpl;
import com.talritix.library.utility.CipherUtils;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONObject;

public class ImageUploadPresenter implements ImagesUploadApi.ImagesUploadCallback {
    private final ImagesUploadApi.ImagesUploadListener view;
    private final ImagesUploadApi.ImagesUploadRequest model;

    public ImageUploadPresenter(ImagesUploadApi.ImagesUploadListener view) {
        this.view = view;
        this.model = new ImageRequestModelImpl();
    }

    @Override
    public void uploadImages(String imageType, ArrayList<GalleryImage> images) {
        // Holds one RequestBody per image, keyed by the multipart part name. The whole map is
        // handed to the model in a single call.
        Map<String, RequestBody> partBodyMap = new HashMap<>();
        Bitmap targetBitmap;
        byte[] jpegBytes;

        // i counts only images that were added successfully and is appended to each file name. Two
        // images with the same path give the same md5; without i, the second put would replace the
        // first in the HashMap. Paths p and p give keys ending md5(p)+"0.jpg" and md5(p)+"1.jpg".
        int i = 0;

        // An image that throws while decoding or compressing is logged and skipped, and i is not
        // advanced. The remaining images still upload, and if every image fails the request is
        // still sent with an empty part map.
        for (GalleryImage image : images) {
            try {
                // get bitmap
                targetBitmap = ImageCompressor.decodeSampledBitmap(AppUtils.getAppContext(), Uri.parse("file://" + image.path), 1024, 1024);
                // compress
                jpegBytes = ImageCompressor.compressToJpeg(targetBitmap, 840);
                // build request body
                partBodyMap.put("images[]\"; filename=\"" + CipherUtils.md5(image.path) + i + ".jpg", RequestBody.create(MediaType.parse("image/jpeg"), jpegBytes));
                i++;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        JsonObject request = new JsonObject();
        request.addProperty("type", imageType);
        // time is the current epoch milliseconds, sent as a JSON number.
        request.addProperty("time", System.currentTimeMillis());


        model.uploadImageParts(request.toString(), partBodyMap, new ResponseCallback() {
            @Override
            public void onError2(ApiResponse response) {
                view.onImagesError(response.getErrMsg());
            }

            @Override
            public void onResponse(ApiResponse response) {
                try {
                    JSONObject jsonObject = new JSONObject(response.getData());
                    // optJSONObject returns null when image_info is absent or not an object. That
                    // case reports an empty list instead of an error.
                    if (jsonObject.optJSONObject("image_info") != null) {
                        ArrayList<ImageBean> imageBeans = GsonHolder.getGson().fromJson(
                                jsonObject.optJSONObject("image_info").optString("images"),
                                new TypeToken<ArrayList<ImageBean>>() {
                                }.getType());

                        view.onImagesResult(imageBeans);
                    } else {
                        view.onImagesResult(new ArrayList<ImageBean>());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    response.setErrMsg("网络请求失败，请稍后重试");
                    onError2(response);
                }
            }
        });
    }

    @Override
    public void uploadImage(String imageType, GalleryImage image) {
        Map<String, RequestBody> partBodyMap = new HashMap<>();
        Bitmap targetBitmap;
        byte[] jpegBytes;

        // If decoding or compressing fails, the map stays empty and the upload below is still sent
        // with only the type and time JSON.
        try {
            // get bitmap
            targetBitmap = ImageCompressor.decodeSampledBitmap(AppUtils.getAppContext(), Uri.parse("file://" + image.path), 1024, 1024);
            // compress
            jpegBytes = ImageCompressor.compressToJpeg(targetBitmap, 840);
            // build request body
            partBodyMap.put("images[]\"; filename=\"" + CipherUtils.md5(image.path) + ".jpg", RequestBody.create(MediaType.parse("image/jpeg"), jpegBytes));
        } catch (Exception e) {
            e.printStackTrace();
        }

        // With a single part there is no index in the file name, so the key depends only on the
        // path's md5.
        JsonObject request = new JsonObject();
        request.addProperty("type", imageType);
        request.addProperty("time", System.currentTimeMillis());


        model.uploadImageParts(request.toString(), partBodyMap, new ResponseCallback() {
            @Override
            public void onError2(ApiResponse response) {
                view.onImagesError(response.getErrMsg());
            }

            @Override
            public void onResponse(ApiResponse response) {
                try {
                    JSONObject jsonObject = new JSONObject(response.getData());
                    if (jsonObject.optJSONObject("image_info") != null) {
                        ArrayList<ImageBean> imageBeans = GsonHolder.getGson().fromJson(
                                jsonObject.optJSONObject("image_info").optString("images"),
                                new TypeToken<ArrayList<ImageBean>>() {
                                }.getType());

                        view.onImagesResult(imageBeans);
                    } else {
                        view.onImagesResult(new ArrayList<ImageBean>());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    response.setErrMsg("网络请求失败，请稍后重试");
                    onError2(response);
                }
            }
        });
    }
}
