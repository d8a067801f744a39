/*
 * Declares the check-reject contract. Presenter takes a JSON request, a raw string and a
 * ResponseCallback. Service sends a GET whose only query parameter is req and emits the raw body,
 * and View2 shows and hides loading.
 */
package app.finance.api2;

import assistant.common.internet.ApiResponse;
import assistant.common.internet.ResponseCallback;

/**
 * 驳回
 */
public interface CheckRejectApi {
    interface Callback2 {
        /**
         * check_id goes out as req and type as raw.
         */
        void onError(String check_id, String type);
    }

    interface View2 {
        void showLoading(ApiResponse response);

        void hideLoading(ApiResponse response);
    }

    interface Presenter {
        void checkReject(String reqJson, String raw, ResponseCallback callback);
    }

    interface Service {

        @retrofit2.http.GET("/api/Finance/ReceiptExpense/checkReject")
        rx.Observable<String> request(@retrofit2.http.Query("req") String reqJson);
    }
}
