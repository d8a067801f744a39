/*
 * Declares bill creation through the Settle createBill path. A single req query string goes out
 * and raw text comes back. Success and failure both reach the view as ApiResponse objects.
 */
package app.waybill.api;

import assistant.common.internet.ApiResponse;
import assistant.common.internet.ResponseCallback;

import retrofit2.http.GET;
import retrofit2.http.Query;

public interface CreateBillContract {

    interface CreateBillService {
        @GET("/api/Finance/Settle/createBill")
        rx.Observable<String> createBill(@Query("req") String reqStr);
    }

    interface CreateBillResponseCallback {
        void queryRoute(String transferNum, ResponseCallback callback);
    }

    interface CreateBillView {
        void showSuccess(ApiResponse data);
        void showError(ApiResponse error);
    }

    interface CreateBillCallback {
        void onError(String tipMessage);
    }
}
