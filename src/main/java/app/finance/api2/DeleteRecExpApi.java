/*
 * Declares the contract for deleting a receipt-expense record. Service sends a GET with the JSON
 * request URL-encoded as req and emits the raw body. View2 shows and hides loading around the
 * call.
 */
package app.finance.api2;

import assistant.common.internet.ApiResponse;
import assistant.common.internet.ResponseCallback;

/**
 * 删除记录
 */
public interface DeleteRecExpApi {

    /**
     * onError sends reqJson as the whole request body.
     */
    interface Callback2 {
        void onError(String reqJson);
    }

    interface View2 {
        void showLoading(ApiResponse response);

        void hideLoading(ApiResponse response);
    }

    interface Presenter {
        void deleteRecExp(String reqJson, ResponseCallback callback);
    }

    interface Service {
        @retrofit2.http.GET("/api/Finance/ReceiptExpense/deleteRecExp")
        rx.Observable<String> request(@retrofit2.http.Query("req") String reqJson);
    }
}
