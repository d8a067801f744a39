/*
 * Declares the cancel-audit contract, which has two endpoints. Presenter's cancelAudit and
 * cancelAbnormal pair with Service's requestCancelAudit and requestAbnormalCancel, and both carry
 * the JSON as the req query parameter of a GET.
 */
package app.finance.api2;

import assistant.common.internet.ApiResponse;
import assistant.common.internet.ResponseCallback;

/**
 * 取消审核
 */
public interface CancelAuditApi {

    interface Callback2 {
        void onError(String abnormal_id);

        /**
         * All three go out as strings; audit_total is sent under the key number.
         */
        void onSuccess(String operation, String apply_id, String audit_total);
    }

    interface View2 {
        void showLoading(ApiResponse response);

        void hideLoading(ApiResponse response);
    }

    interface Presenter {
        void cancelAudit(String reqJson, ResponseCallback callback);

        void cancelAbnormal(String reqJson, ResponseCallback callback);
    }

    interface Service {
        /**
         * Neither Service path starts with a slash, so Retrofit resolves each one against the base
         * URL's own path rather than replacing that path.
         */
        @retrofit2.http.GET("api/Basic/Approval/cancelAudit")
        rx.Observable<String> requestCancelAudit(@retrofit2.http.Query("req") String reqJson);

        @retrofit2.http.GET("api/Order/Abnormal/cancelAudit?")
        rx.Observable<String> requestAbnormalCancel(@retrofit2.http.Query("req") String reqJson);
    }
}
