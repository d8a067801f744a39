/*
 * Fetches an approval's audit log: a Retrofit GET sends the request string as req, a model runs it
 * with a ResponseCallback, and a view gets either the raw result string or the error response.
 */
package app.abnormal.api;

import assistant.common.internet.ApiResponse;
import assistant.common.internet.ResponseCallback;

import retrofit2.http.GET;
import retrofit2.http.Query;

import rx.Observable;

public interface AuditLogContract {

    interface AuditLogApi {
        /**
         * 获取审核日志
         */
        @GET("/api/Basic/Approval/getAuditLog")
        Observable<String> getAuditLog(@Query("req") String request);
    }

    interface AuditLogModel {
        void getAuditLog(String request, ResponseCallback callback);
    }

    interface AuditLogView {
        void showAuditLogError(ApiResponse response);
        void showAuditLog(String result);
    }

    interface AuditLogCallback {
        void onAuditLog(String result);
    }
}
