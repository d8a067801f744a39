/*
 * Declares tracking follow-ups for a waybill, with two server calls. A GET adds a follow record
 * from a req string. A multipart POST uploads images together with a req part. Results reach the
 * view as a WaybillTrackItemInfo or an error string.
 */
package app.waybill.api;

import android.net.Uri;

import assistant.common.internet.ResponseCallback;

import com.talritix.assistant.model.entity.waybill.WaybillTrackItemInfo;

import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.PartMap;
import retrofit2.http.Query;

public interface SfFollowContract {

    interface SfFollowService {
        @GET("/api/Order/Order/addSfStateFollow")
        rx.Observable<String> requestFollows(@Query("req") String reqStr);

        /**
         * req goes out as its own part, and each map entry becomes one more part named by its key.
         * An empty map therefore uploads only req.
         */
        @Multipart
        @POST("/api/Order/Order/uploadSfStateFollowImgs")
        rx.Observable<String> uploadFollowImages(@Part("req") String req, @PartMap Map<String, RequestBody> images);
    }

    interface SfFollowResponseCallback {
        /**
         * Takes odLinkId plus ready-made RequestBody parts, while onUploaded below still carries
         * Uri values. The conversion from Uri to RequestBody happens between those two steps.
         */
        void uploadMultipart(String odLinkId, Map<String, RequestBody> fileMap, ResponseCallback callback);
        void queryFollows(String params, ResponseCallback callback);
    }

    interface SfFollowView {
        void showError(String errorInfo);
        void showTrackItem(WaybillTrackItemInfo waybillItem);
    }

    interface SfFollowCallback {
        void onSaved(String odLinkId, String typeShowKey, String typeShow, String opTime,
                     String description, String isVisible);

        void onUploaded(String originLink, String visible, Map<String, Uri> uriMap, String address, String time);
    }
}
