/*
 * Uploads a trace record for a batch. Each picked image is decoded at a reduced size, optionally
 * watermarked, compressed to JPEG and placed in a multipart map. The ids, trace type and
 * description go into a JSON string. Both parts are passed to the model's uploadTrace in one call.
 * Whether a watermark is drawn depends on a global flag, and a success reply is accepted only when
 * its data parses as a JSON object.
 */
package com.talritix.assistant.presenter.driver;

import android.graphics.Bitmap;
import android.net.Uri;

import assistant.common.internet.ApiResponse;
import assistant.common.internet.ResponseCallback;
import assistant.common.utility.AppUtils;

import app.image.ImageCompressor;

import com.talritix.assistant.model.impl.CommonDataModel;
import com.talritix.assistant.utility.GlobalInfoManager;
import com.talritix.library.utility.BitmapWatermark;
import com.talritix.library.utility.CipherUtils;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import driver.batch.UploadTraceContract;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONObject;

import assistant.common.widget.gallery.GalleryImage;

public class TracePhotoPresenter implements UploadTraceContract.Presenter {

    private final UploadTraceContract.View2 view;
    private final UploadTraceContract.Model model;

    public TracePhotoPresenter(UploadTraceContract.View2 view) {
        this.view = view;
        model = new CommonDataModel();
    }

    @Override
    public void uploadTrace(String batchId, String linkId, ArrayList<String> orderList, String traceType, String desc,
                            ArrayList<GalleryImage> imgs, String name, String time) {
        Map<String, RequestBody> bodyMap = new HashMap<>();
        // index is appended to each file name and rises only after a part is stored. Two images
        // with the same path therefore still get different keys, for example md5 followed by 0.jpg
        // and md5 followed by 1.jpg.
        int index = 0;
        for (GalleryImage image : imgs) {
            try {
                Bitmap resizedImg = ImageCompressor.decodeSampledBitmap(AppUtils.getAppContext(), Uri.parse("file://" + image.path), 1280, 1280);
                if (GlobalInfoManager.getInstance().getGlobalInfo().batchTrackShowWaterMark) {
                    // name and time appear only in the watermark; they are not sent in the JSON
                    // body.
                    resizedImg = BitmapWatermark.addWatermark(resizedImg, name, time);
                }
                byte[] imgBytes = ImageCompressor.compressToJpeg(resizedImg, 1024);
                String md5 = CipherUtils.md5(image.path);
                RequestBody body = RequestBody.create(MediaType.parse("image/jpeg"), imgBytes);
                // The multipart part name also carries the file name of the upload
                bodyMap.put("images[]\"; filename=\"" + md5 + index + ".jpg", body);
                index++;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        JsonArray ary = new JsonArray();
        // A null orderList sends an empty od_link_ids array.
        if (orderList != null) {
            for (String s : orderList) {
                ary.add(s);
            }
        }
        JsonObject object = new JsonObject();
        object.addProperty("b_basic_id", batchId);
        object.addProperty("b_link_id", linkId);
        object.add("od_link_ids", ary);
        object.addProperty("trace_type", traceType);
        object.addProperty("desc", desc);

        model.uploadTrace(object.toString(), bodyMap, new ResponseCallback() {
            @Override
            public void onError2(ApiResponse response) {
                view.showTraceError(response.getErrMsg());
            }

            @Override
            public void onResponse(ApiResponse response) {
                // A body that is not a JSON object is reported as a failed request
                try {
                    new JSONObject(response.getData());
                    view.showTraceSuccess();
                } catch (Exception e) {
                    e.printStackTrace();
                    response.setErrMsg("网络请求失败，请稍后重试");
                    // Reuses this callback's own error path, so the view sees the fixed message
                    // through showTraceError.
                    onError2(response);
                }
            }
        });
    }
}
