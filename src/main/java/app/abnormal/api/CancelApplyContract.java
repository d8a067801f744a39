/*
 * Cancels an approval application: a GET carries the request in req, a model method takes that
 * string and a callback, and a view shows the raw result string or the error response.
 */
package app.abnormal.api;

import assistant.common.internet.ApiResponse;
import assistant.common.internet.ResponseCallback;

import retrofit2.http.GET;
import retrofit2.http.Query;

import rx.Observable;

public interface CancelApplyContract {

    interface CancelApplyApi {
        /**
         * 取消申请
         */
        @GET("api/Basic/Approval/cancelApply")
        Observable<String> cancelApply(@Query("req") String request);
    }

    interface CancelApplyModel {
        void cancelApply(String request, ResponseCallback callback);
    }

    interface CancelApplyView {
        void showCancelApplySuccess(String result);
        void showCancelApplyError(ApiResponse response);
    }

    interface CancelApplyCallback {
        void onCancelApplyDone(String result);
    }
}
