/*
 * Declares a message-config query sent as a form-encoded POST with one req field. Listener reports
 * both outcomes as a raw ApiResponse, with no parsed bean.
 */
package api.message;

import assistant.common.internet.ApiResponse;
import assistant.common.internet.ResponseCallback;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface MsgConfigQueryApi {

    interface Service {
        @POST("/api/Basic/Message/getMsgConfig")
        @FormUrlEncoded
        rx.Observable<String> getMsgConfig(@Field("req") String req);
    }

    interface Loader {
        void loadMsgConfig(String req, ResponseCallback responseCallback);
    }

    interface Listener {
        void onMsgConfigLoaded(ApiResponse apiResponse);

        void onMsgConfigFailed(ApiResponse apiResponse);
    }

    interface Callback2 {
        void onComplete(String req);
    }

}
