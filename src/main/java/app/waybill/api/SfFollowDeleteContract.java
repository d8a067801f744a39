/*
 * Defines removal of a tracking follow record. One req query string is sent, and the view receives
 * either showSuccess or an error string.
 */
package app.waybill.api;

import assistant.common.internet.ResponseCallback;

import retrofit2.http.GET;
import retrofit2.http.Query;

/**
* 删除物流运单跟踪信息
*/

public interface SfFollowDeleteContract {

    interface DeleteService {
        @GET("/api/Order/Order/delSfStateFollow")
        rx.Observable<String> requestDelete(@Query("req") String reqStr);
    }

    interface DeleteResponseCallback {
        void deleteFollow(String params, ResponseCallback callback);
    }

    interface DeleteView {
        void showError(String errorInfo);
        void showSuccess();
    }

    interface DeleteCallback {
        void onError(String error);
    }
}
