/*
 * Posts a reply to an abnormal order: req goes in a form-encoded body, the model reports through a
 * ResponseCallback, the view gets the full ApiResponse for success or failure, and the callback
 * receives only a code string.
 */
package app.abnormal.api;

import assistant.common.internet.ApiResponse;
import assistant.common.internet.ResponseCallback;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import rx.Observable;

public interface ReplyAbnormalContract {

    interface ReplyAbnormalApi {
        /**
         * 回复异常
         */

        @POST("/api/Order/Abnormal/replyAbnormal")
        @FormUrlEncoded
        Observable<String> replyAbnormal(@Field("req") String request);
    }

    interface ReplyAbnormalModel {
        void replyAbnormal(String request, ResponseCallback callback);
    }

    interface ReplyAbnormalView {
        void showReplyAbnormalSuccess(ApiResponse response);
        void showReplyAbnormalError(ApiResponse response);
    }

    interface ReplyAbnormalCallback {
        void onReplyAbnormal(String code);
    }
}
