/*
 * Declares the car-start detail call. Service accepts a single req query string, while Loader and
 * Callback2 take messageTime and messageId as separate strings, so both values reach the server
 * only by way of req. Listener gets a MsgCarStartDetailBean or an ApiResponse.
 */
package api.message;

import assistant.common.internet.ApiResponse;
import assistant.common.internet.ResponseCallback;

import com.talritix.assistant.model.entity.msg.MsgCarStartDetailBean;

import retrofit2.http.GET;
import retrofit2.http.Query;

public interface MsgCarStartDetailApi {

    interface Service {
        @GET("/api/Table/Search/carStartDetail")
        rx.Observable<String> carStartDetail(@Query("req") String req);
    }

    interface Loader {
        void load(String messageTime, String messageId, ResponseCallback responseCallback);
    }

    interface Listener {
        void onSuccess(MsgCarStartDetailBean msgCarStartDetailBean);

        void onError(ApiResponse apiResponse);
    }

    interface Callback2 {
        void onComplete(String messageTime, String messageId);
    }

}
