/*
 * Declares the message-list call in four small interfaces: Service sends one req string as a GET
 * query, Loader takes that string plus a ResponseCallback, and Listener gets a NoticeInfo list or
 * an ApiResponse error.
 */
package api.message;

import assistant.common.internet.ApiResponse;
import assistant.common.internet.ResponseCallback;

import com.talritix.assistant.model.entity.msg.NoticeInfo;

import retrofit2.http.GET;
import retrofit2.http.Query;

import java.util.List;

public interface MessageListApi {

    interface Service {
        @GET("/api/Table/Search/messageList")
        rx.Observable<String> messageList(@Query("req") String req);
    }

    interface Loader {
        void loadMessageList(String req, ResponseCallback responseCallback);
    }

    interface Listener {
        void onSuccess(List<NoticeInfo> list);

        void onError(ApiResponse apiResponse);
    }

    interface Callback2 {
        void onComplete(String req);
    }

}
