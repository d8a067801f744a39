package api.message;

import assistant.common.internet.ApiResponse;
import assistant.common.internet.ResponseCallback;

import com.talritix.assistant.model.entity.msg.MsgDailyOperationBean;

import retrofit2.http.GET;
import retrofit2.http.Query;

public interface MsgDailyOperationApi {

    interface Service {
        @GET("/api/Table/Search/getDailyOperationReport")
        rx.Observable<String> getDailyOperationReport(@Query("req") String req);
    }

    interface Loader {
        /**
         * Service accepts a single "req" string, so only what goes into it reaches the server.
         * Callback2.onComplete takes the same three strings.
         */
        void load(String messageTime, String messageId, String pid, ResponseCallback responseCallback);
    }

    interface Listener {
        void onSuccess(MsgDailyOperationBean msgDailyOperationBean);

        void onError(ApiResponse apiResponse);
    }

    interface Callback2 {
        void onComplete(String messageTime, String messageId, String pid);
    }

}
