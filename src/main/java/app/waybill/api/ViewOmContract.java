/*
 * Defines loading of one order modification record. An omId becomes the req query string, and the
 * view shows the ApiResponse or an error string.
 */
package app.waybill.api;

import assistant.common.internet.ApiResponse;
import assistant.common.internet.ResponseCallback;

import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * 修改日志
 */

public interface ViewOmContract {

    interface ViewOmService {
        @GET("/api/Order/OrderModify/viewOm")
        rx.Observable<String> requestViewOm(@Query("req") String reqStr);
    }

    interface ViewOmResponseCallback {
        void viewModifyOrder(String omId, ResponseCallback callback);
    }

    interface ViewOmView {
        void showError(String errorInfo);
        void showDetail(ApiResponse data);
    }

    interface ViewOmCallback {
        void loadDetail(String omId);
    }
}
