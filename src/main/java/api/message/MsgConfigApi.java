/*
 * Declares a parameterless GET for message configuration: Loader needs only a ResponseCallback,
 * Callback2.onComplete takes nothing, and Listener receives a MsgConfigBean or an ApiResponse when
 * the call fails.
 */
package api.message;

import assistant.common.internet.ApiResponse;
import assistant.common.internet.ResponseCallback;

import com.talritix.assistant.model.entity.msg.MsgConfigBean;

import retrofit2.http.GET;

public interface MsgConfigApi {

    interface Service {
        @GET("/api/Basic/Message/getConfig")
        rx.Observable<String> getConfig();
    }

    interface Loader {
        void loadConfig(ResponseCallback responseCallback);
    }

    interface Listener {
        void onSuccess(MsgConfigBean msgConfigBean);

        void onError(ApiResponse apiResponse);
    }

    interface Callback2 {
        void onComplete();
    }

}
