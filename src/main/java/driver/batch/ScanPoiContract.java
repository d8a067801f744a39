/*
 * Uploads the driver's position against an order: the presenter takes the scanned or typed query
 * together with a LocationInfo, the Api sends query "req" to scanPoi, and View2 receives the whole
 * ApiResponse on success or failure.
 */
package driver.batch;

import assistant.common.internet.ApiResponse;
import assistant.common.internet.ResponseCallback;
import com.talritix.assistant.components.location.model.entity.LocationInfo;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * Uploads the driver's position for an order found by its scanned code or typed number.
 */
public interface ScanPoiContract {

    interface Api {
        @GET("/api/Driver/DrBatch/scanPoi")
        rx.Observable<String> scanPoi(@Query("req") String req);
    }

    interface Model {
        void scanPoi(String req, ResponseCallback callback);
    }

    interface Presenter {
        void searchLocation(String query, LocationInfo info);
    }

    interface View2 {
        void onUploadSuccess(ApiResponse response);
        void onUploadFailure(ApiResponse response);
    }
}
