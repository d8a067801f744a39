/*
 * Declares the contract for settling a receipt-expense record. Service sends a GET carrying the
 * JSON request as req and emits the raw body as a String, and View2 shows and hides loading around
 * the call.
 */
package app.finance.api2;

import assistant.common.internet.ApiResponse;
import assistant.common.internet.ResponseCallback;

/**
 * 账面结算
 */
public interface SettleRecExpApi {

    /**
     * recexp_id is sent as the whole request.
     */
    interface Callback2 {
        void onError(String recexp_id);
    }

    interface View2 {
        void showLoading(ApiResponse response);

        void hideLoading(ApiResponse response);
    }

    interface Presenter {
        void settleRecExp(String reqJson, ResponseCallback callback);
    }

    interface Service {
        @retrofit2.http.GET("/api/Finance/ReceiptExpense/settleRecExp")
        rx.Observable<String> request(@retrofit2.http.Query("req") String reqJson);
    }
}
