/*
 * Declares the message-config save as a form-encoded POST with one req field; Loader and Callback2
 * each take a req string, and Listener receives an ApiResponse on both success and failure.
 */
package api.message;

import assistant.common.internet.ApiResponse;
import assistant.common.internet.ResponseCallback;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * 保存消息配置Api
 */

public interface MsgConfigSaveMsgApi {

    interface Loader {
        void saveMsgConfig(String req, ResponseCallback listener);
    }

    interface Listener {
        void onSuccess(ApiResponse model);

        void onError(ApiResponse result);
    }

    interface Callback2 {
        void onComplete(String req);
    }

    interface Service {
        @FormUrlEncoded
        @POST("/api/Basic/Message/saveMsgConfig")
        rx.Observable<String> saveMsgConfig(@Field("req") String req);
    }
}
