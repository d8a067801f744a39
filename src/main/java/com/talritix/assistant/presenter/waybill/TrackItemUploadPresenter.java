/*
 * Creates tracking entries for a waybill, with or without photos. onSaved sends the text fields as
 * a JSON string through queryFollows. onUploaded decodes each picked image from its Uri,
 * optionally watermarks it, compresses it to JPEG and sends the images with a small JSON body
 * through uploadMultipart. Both paths end in onResponse, which parses the reply into a
 * WaybillTrackItemInfo for the view.
 */
package com.talritix.assistant.presenter.waybill;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;

import app.waybill.api.SfFollowContract;
import assistant.common.internet.ApiResponse;
import assistant.common.internet.ResponseCallback;
import com.talritix.assistant.model.entity.waybill.WaybillTrackItemInfo;
import com.talritix.assistant.model.impl.OrderModelImpl;
import com.talritix.assistant.utility.GlobalInfoManager;
import com.talritix.library.utility.BitmapWatermark;
import com.talritix.library.utility.CipherUtils;
import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.Map;

import app.image.ImageCompressor;
import assistant.common.internet.JSONBuilder;
import okhttp3.MediaType;
import okhttp3.RequestBody;

public class TrackItemUploadPresenter implements SfFollowContract.SfFollowCallback, ResponseCallback {
    private Context context;
    private SfFollowContract.SfFollowView view;
    private SfFollowContract.SfFollowResponseCallback model;

    public TrackItemUploadPresenter(Context context, SfFollowContract.SfFollowView view) {
        this.context = context;
        this.view = view;
        this.model = new OrderModelImpl();
    }

    /**
     * Builds the JSON body from six fields, each as a string under its snake_case key, and sends
     * no log_id.
     */
    private String encd(String odLinkId,String typeShowKey,String typeShow,String opTime,String description,String isVisible){
        JsonObject traceJson = new JsonObject();
        traceJson.addProperty("od_link_id", odLinkId);
        traceJson.addProperty("type_show_key",typeShowKey);
        traceJson.addProperty("type_show", typeShow);
        traceJson.addProperty("op_time", opTime);
        traceJson.addProperty("description", description);
        traceJson.addProperty("is_visible", isVisible);
        return traceJson.toString();
    }

    @Override
    public void onError2(ApiResponse error) {
        view.showError(error.getErrMsg());
    }


    @Override
    public void onSaved(String odLinkId, String typeShowKey, String typeShow, String opTime, String description,String isVisible) {
        model.queryFollows(encd(odLinkId,typeShowKey,typeShow,opTime,description,isVisible),this);
    }

    @Override
    public void onUploaded(String originLink, String visible, Map<String, Uri> uriMap, String address, String time) {
        // Only od_link_id and is_visible go in the text part. Address and time are not sent as
        // fields; they reach the server only drawn into the images, and only when the watermark
        // flag is on.
        String dataParam = new JSONBuilder().putString("od_link_id", originLink)
                .putString("is_visible", visible).getJson().toString();
        Map<String, RequestBody> images = new HashMap<>();
        // Both variables are reused across iterations, and each iteration overwrites them before
        // use.
        Bitmap bitmap;
        byte[] bytes;
        for (Map.Entry<String, Uri> entry : uriMap.entrySet()) {
            try {
                // Decoding uses 1280 by 1280 as the sampling target. When the global flag is on,
                // the watermark carries the given address and time.
                bitmap = ImageCompressor.decodeSampledBitmap(context, entry.getValue(), 1280, 1280);
                if (GlobalInfoManager.getInstance().getGlobalInfo().batchTrackShowWaterMark) {
                    bitmap = BitmapWatermark.addWatermark(bitmap, address, time);
                }
                bytes = ImageCompressor.compressToJpeg(bitmap, 1024);
                // the part name also carries the file name of the multipart part
                images.put(
                        "state_follow_img[]\"; filename=\"" + CipherUtils.md5(entry.getKey()),
                        RequestBody.create(MediaType.parse("image/jpeg"), bytes)
                );
            } catch (Exception e) {
                // A failing image is printed and skipped, and the remaining images are still
                // uploaded.
                e.printStackTrace();
            }
        }
        // The request is sent even when the map was empty or every image failed, and then it
        // carries only the text fields.
        model.uploadMultipart(dataParam,images,this);
    }

    @Override
    public void onResponse(ApiResponse response) {
        view.showTrackItem(WaybillTrackItemInfo.objectFromData(response.getData()));
    }
}
