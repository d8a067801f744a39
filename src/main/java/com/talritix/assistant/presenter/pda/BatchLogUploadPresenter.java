/*
 * Uploads trace photos for a batch link along with its operation fields, then tells the view when
 * the upload is done. submitTrace turns each gallery image into a size-limited JPEG multipart
 * part, watermarked when the global setting is on. It sends all parts with the form fields in one
 * request, and the presenter itself is the callback for every upload.
 */
package com.talritix.assistant.presenter.pda;

import android.graphics.Bitmap;
import android.net.Uri;

import assistant.common.internet.ApiResponse;
import assistant.common.internet.RequestParams;
import assistant.common.internet.ResponseCallback;
import assistant.common.utility.AppUtils;
import assistant.common.widget.gallery.GalleryImage;

import app.api.TraceImageContract;
import app.image.ImageCompressor;

import com.talritix.assistant.model.impl.ShipmentApiImpl;
import com.talritix.assistant.utility.GlobalInfoManager;
import com.talritix.library.utility.BitmapWatermark;
import com.talritix.library.utility.CipherUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class BatchLogUploadPresenter implements TraceImageContract.TraceImageContractListener, ResponseCallback {
    private final TraceImageContract.TraceImageContractView view;
    TraceImageContract.TraceImageContractCallback model = new ShipmentApiImpl();

    public BatchLogUploadPresenter(TraceImageContract.TraceImageContractView view) {
        this.view = view;
    }

    @Override
    public void onError2(ApiResponse error) {
        view.showUploadResult(error.getErrMsg());
    }

    @Override
    public void submitTrace(String bLinkId, String opType, String category, String type, String orderSync, ArrayList<GalleryImage> images, String address, String time) {
        Map<String, RequestBody> files = new HashMap<>();
        int index = 0;
        for (GalleryImage image : images) {
            try {
                // Decoding is sampled to a 500 by 500 target, and the path is treated as a local
                // file. If one image fails, the error is printed and that image is dropped; the
                // upload still goes out, even with no files.
                Bitmap bitmap = ImageCompressor.decodeSampledBitmap(AppUtils.getAppContext(), Uri.parse("file://" + image.path), 500, 500);
                if (GlobalInfoManager.getInstance().getGlobalInfo().batchTrackShowWaterMark) {
                    bitmap = BitmapWatermark.addWatermark(bitmap,  address, time);
                }
                byte[] datas = ImageCompressor.compressToJpeg(bitmap, 1024);
                RequestBody file = RequestBody.create(MediaType.parse("image/jpeg"), datas);
                // The part key embeds a filename after the field name, built from the MD5 of the
                // path plus index. index grows only on success, so two picks of the same path
                // still get distinct names, such as <md5>0.jpg and <md5>1.jpg.
                files.put("batch_log_img[]\"; filename=\"" + CipherUtils.md5(image.path) + index + ".jpg", file);
                index++;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        RequestParams params = new RequestParams().putString("b_link_id", bLinkId).putString("op_type", opType).putString("category", category).putString("type", type).putString("order_sync", orderSync);
        model.uploadTraceImgs(params.build(), files, this);
    }

    @Override
    public void onResponse(ApiResponse data) {
        view.showUploadDone();
    }
}
