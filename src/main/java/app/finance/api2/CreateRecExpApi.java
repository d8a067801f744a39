/*
 * Declares the contract for creating a receipt-expense record. Service posts the JSON as the
 * form-encoded req field and emits the raw body. Presenter takes that JSON with a
 * ResponseCallback, and View2 shows and hides loading.
 */
package app.finance.api2;

import assistant.common.internet.ApiResponse;
import assistant.common.internet.ResponseCallback;

/**
 * 创建账面
 */
public interface CreateRecExpApi {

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
        void createRecExp(String reqJson, ResponseCallback callback);
    }

    interface Service {
        @retrofit2.http.FormUrlEncoded
        @retrofit2.http.POST("/api/Finance/ReceiptExpense/createRecExp")
        rx.Observable<String> request(@retrofit2.http.Field("req") String reqJson);
    }
}
