/*
 * Declares the batch-detail lookup. A Retrofit GET sends the req string as a query parameter to
 * the trBatchDetail search path and returns the body as a String. Results go to the view as a
 * CarBatchDetail, or as an ApiResponse when the call fails.
 */
package app.waybill.api;

import assistant.common.internet.ApiResponse;
import assistant.common.internet.ResponseCallback;

import com.talritix.assistant.model.entity.waybill.CarBatchDetail;

import retrofit2.http.GET;
import retrofit2.http.Query;

public interface BatchDetailContract {

    interface BatchDetailService {
        @GET("/api/Table/Search/trBatchDetail")
        rx.Observable<String> fetchBatchDetail(@Query("req") String reqStr);
    }

    interface BatchResponseCallback {
        /**
         * Takes an int id next to req, so callers pass both, and the id travels with the request
         * to the ResponseCallback.
         */
        void onResponse(String reqStr, int id, ResponseCallback callback);
    }

    interface BatchDetailView {
        void showBatchDetail(CarBatchDetail message);
        void showError(ApiResponse error);
    }

    interface BatchCallback {
        void onBatch(String reqStr, int id);
    }
}
