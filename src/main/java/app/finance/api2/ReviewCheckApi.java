/*
 * Declares the check-review contract. Service sends a GET with the JSON request URL-encoded as req
 * and emits the raw body as a String, and View2 shows and hides loading around the call.
 */
package app.finance.api2;

import assistant.common.internet.ApiResponse;
import assistant.common.internet.ResponseCallback;

/**
 * 复核
 */
public interface ReviewCheckApi {

    /**
     * check_id is sent as the whole request.
     */
    interface Callback2 {
        void onError(String check_id);
    }

    interface View2 {
        void showLoading(ApiResponse response);

        void hideLoading(ApiResponse response);
    }

    interface Presenter {
        void checkReview(String reqJson, ResponseCallback callback);
    }

    interface Service {
        @retrofit2.http.GET("/api/Finance/ReceiptExpense/checkReview")
        rx.Observable<String> request(@retrofit2.http.Query("req") String reqJson);
    }
}
