/*
 * Declares the contract for modifying a receipt-expense record. Service posts the JSON as the
 * form-encoded req field and emits the raw body, and View2 shows and hides loading around the
 * call.
 */
package app.finance.api2;

import assistant.common.internet.ApiResponse;
import assistant.common.internet.ResponseCallback;

/**
 * 账面修改
 */
public interface ModifyRecExpApi {

    interface Service {
        @retrofit2.http.FormUrlEncoded
        @retrofit2.http.POST("/api/Finance/ReceiptExpense/modifyRecExp")
        rx.Observable<String> request(@retrofit2.http.Field("req") String reqJson);
    }

    interface Callback2 {
        void onError(String reqJson);
    }

    interface View2 {
        void showLoading(ApiResponse response);

        void hideLoading(ApiResponse response);
    }

    interface Presenter {
        void modifyRecExp(String reqJson, ResponseCallback callback);
    }
}
