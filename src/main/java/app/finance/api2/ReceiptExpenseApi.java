/*
 * Declares the receipt-expense contract. Presenter takes two JSON strings, and Service's GET
 * carries them as the req and raw query parameters respectively, emitting the raw body as a
 * String.
 */
package app.finance.api2;

import assistant.common.internet.ApiResponse;
import assistant.common.internet.ResponseCallback;

/**
 * 消账
 */
public interface ReceiptExpenseApi {

    interface Callback2 {
        void onError(String check_id, String operation);
    }

    interface View2 {
        void showLoading3(ApiResponse response);

        void hideLoading3(ApiResponse response);
    }

    interface Presenter {
        void onReceiptExpense(String reqJson, String rawJson, ResponseCallback callback);
    }

    interface Service {
        /**
         * Both parameters travel URL-encoded in the query string, and Retrofit keeps their
         * declared order.
         */
        @retrofit2.http.GET("/api/Finance/ReceiptExpense/onReceiptExpense")
        rx.Observable<String> request(@retrofit2.http.Query("req") String reqJson, @retrofit2.http.Query("raw") String rawJson);
    }
}
