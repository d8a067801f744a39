/*
 * Sends an approval's update-apply request: a GET carries the request in req, a model method takes
 * that string and a callback, and a view shows the raw result string or the error response.
 */
package app.abnormal.api;

import assistant.common.internet.ApiResponse;
import assistant.common.internet.ResponseCallback;

import retrofit2.http.GET;
import retrofit2.http.Query;

import rx.Observable;

public interface AuditToUpdateContract {

    interface AuditToUpdateApi {
        /**
         * 审核更新
         */
        @GET("/api/Basic/Approval/auditToUpdateApply")
        Observable<String> auditToUpdateApply(@Query("req") String request);
    }

    interface AuditToUpdateModel {
        /**
         * Callers pass the finished request string; the model adds nothing shown here.
         */
        void auditToUpdateApply(String request, ResponseCallback callback);
    }

    interface AuditToUpdateView {
        void showAuditToUpdate(String result);
        void showAuditToUpdateError(ApiResponse response);
    }

    interface AuditToUpdateCallback {
        void onAuditToUpdate(String result);
    }
}
