/*
 * Loads approval audit types: the endpoint takes one req query string, while the model takes page
 * size and current page as separate strings, and the view shows the raw result or the error
 * response.
 */
package app.abnormal.api;

import assistant.common.internet.ApiResponse;
import assistant.common.internet.ResponseCallback;

import retrofit2.http.GET;
import retrofit2.http.Query;

import rx.Observable;

public interface AuditTypeContract {

    interface AuditTypeApi {
        /**
         * 获取审核类型
         */
        @GET("/api/Basic/Approval/getAuditType")
        Observable<String> getAuditType(@Query("req") String request);
    }

    interface AuditTypeModel {
        /**
         * Page size comes before current page, so callers passing two strings must keep that
         * order.
         */
        void getAuditType(String pageSize, String currPage, ResponseCallback callback);
    }

    interface AuditTypeView {
        void showAuditType(String result);
        void showAuditTypeError(ApiResponse response);
    }

    interface AuditTypeCallback {
        void onAuditType(String result, String value);
    }
}
