/*
 * Declares a GET for monitor points that takes no arguments at all: Loader needs only a
 * ResponseCallback, Listener receives one MsgAddMonitorBean or an ApiResponse error, and
 * Callback2.onComplete likewise takes nothing.
 */
package api.message;

import assistant.common.internet.ApiResponse;
import assistant.common.internet.ResponseCallback;

import com.talritix.assistant.model.entity.msg.MsgAddMonitorBean;

import retrofit2.http.GET;

public interface MsgAddMonitorApi {

    interface Service {
        @GET("/api/Basic/Message/listPoints")
        rx.Observable<String> listPoints();
    }

    interface Loader {
        void loadMonitorPoints(ResponseCallback responseCallback);
    }

    interface Listener {
        void onSuccess(MsgAddMonitorBean msgConfigBean);

        void onError(ApiResponse apiResponse);
    }

    interface Callback2 {
        void onComplete();
    }

}
