/*
 * Declares the contract for cancelling a check. Presenter takes a JSON request, a separate raw
 * string and a ResponseCallback. Service's GET carries the JSON URL-encoded as req and emits the
 * raw body as a String.
 */
package app.finance.api2;

import assistant.common.internet.ApiResponse;
import assistant.common.internet.ResponseCallback;

/**
 * 取消消账
 */
public interface CancelCheckApi {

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
        void cancelCheck(String reqJson, String raw, ResponseCallback callback);
    }

    interface Service {
        @retrofit2.http.GET("/api/Finance/ReceiptExpense/cancelCheckRecExp")
        rx.Observable<String> request(@retrofit2.http.Query("req") String reqJson);
    }
}
