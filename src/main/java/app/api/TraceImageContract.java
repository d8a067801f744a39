/*
 * Trace image upload: the listener takes the trace fields, gallery images, address and time, while
 * the callback takes a request string plus a map of RequestBody parts, and the Api sends both as
 * one multipart POST; the view gets a done signal or a message.
 */
package app.api;

import java.util.ArrayList;
import java.util.Map;

import okhttp3.RequestBody;

import assistant.common.widget.gallery.GalleryImage;
import assistant.common.internet.ResponseCallback;

import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.PartMap;

import rx.Observable;

/**
 * 轨迹图片上传的参数 / 回调 / 视图 contract.
 *
 * <p>endpoint: {@code /api/Truck/Log/uploadTraceImgs} 走 multipart · {@code req} part
 * 加 {@code @PartMap} 承载的文件 part。</p>
 */
public interface TraceImageContract {

    interface TraceImageContractCallback {
        void uploadTraceImgs(String reqStr, Map<String, RequestBody> map, ResponseCallback listener);
    }

    interface TraceImageContractApi {
        /**
         * In a multipart request each map key becomes a part name, and req is encoded by the
         * configured converter as a part of its own.
         */
        @Multipart
        @POST("/api/Truck/Log/uploadTraceImgs")
        Observable<String> uploadTraceImages(
                @Part("req") String req,
                @PartMap Map<String, RequestBody> parts
        );
    }

    interface TraceImageContractView {
        void showUploadDone();
        void showUploadResult(String msg);
    }

    interface TraceImageContractListener {
        void submitTrace(String bLinkId, String opType,
                         String category, String type, String orderSync,
                         ArrayList<GalleryImage> images, String address, String time);
    }
}
