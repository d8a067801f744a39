/*
 * Uploads trace photos. The presenter takes ids, the chosen orders, trace type, description,
 * gallery images and the coordinates as strings. The model takes a request string plus a map of
 * request bodies, and View2 hears of success or gets an error message.
 */
package driver.batch;

import assistant.common.internet.ResponseCallback;
import assistant.common.widget.gallery.GalleryImage;
import java.util.ArrayList;
import java.util.Map;
import okhttp3.RequestBody;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PartMap;
import retrofit2.http.Query;

/**
 * Uploads trace photos of a batch's orders with their type and description.
 */
public interface UploadTraceContract {

    interface Api {
        /**
         * The request string travels in the query as "req", while each map entry becomes one
         * multipart part named by its key.
         */
        @Multipart
        @POST("/api/Driver/DrBatch/uploadTrace")
        rx.Observable<String> uploadTrace(@Query("req") String req, @PartMap Map<String, RequestBody> params);
    }

    interface Model {
        void uploadTrace(String req, Map<String, RequestBody> params, ResponseCallback callback);
    }

    interface Presenter {
        void uploadTrace(String batchId, String linkId, ArrayList<String> orderList, String traceType, String desc, ArrayList<GalleryImage> images, String longitude, String latitude);
    }

    interface View2 {
        void showTraceSuccess();
        void showTraceError(String msg);
    }
}
