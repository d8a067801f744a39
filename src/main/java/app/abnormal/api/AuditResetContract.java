/*
 * Handles two approval actions, resetting and cancelling an audit, each sent as a form-encoded
 * POST with the request in field req. The model offers one method per action, and the callbacks
 * report the outcome together with a resend time string.
 */
package app.abnormal.api;

import assistant.common.internet.ApiResponse;
import assistant.common.internet.ResponseCallback;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import rx.Observable;

public interface AuditResetContract {

    interface AuditResetApi {
        /**
         * 重置审核
         */
        @POST("/api/Basic/Approval/resetAudit")
        @FormUrlEncoded
        Observable<String> resetAudit(@Field("req") String request);
        /**
         * 取消审核
         */

        @POST("api/Order/Abnormal/cancelAudit?")
        @FormUrlEncoded
        Observable<String> cancelAudit(@Field("req") String request);
    }

    interface AuditResetModel {
        void resetAudit(String request, ResponseCallback callback);
        void cancelAudit(String request, ResponseCallback callback);
    }

    interface AuditResetView {
        void showResetAuditSuccess(ApiResponse response);
        void showResetAuditError(ApiResponse response);
    }

    interface AuditResetCallback {
        void onResetAudit(String result, String type, String resendTime);
        void onResetAuditResult(String code, String resendTime);
    }
}
