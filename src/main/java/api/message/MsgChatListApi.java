/*
 * Declares a parameterless GET for the chat list: Loader takes only a ResponseCallback,
 * Callback2.onComplete takes nothing, and Listener receives one MMChatList on success or an
 * ApiResponse describing the failure.
 */
package api.message;

import assistant.common.internet.ApiResponse;
import assistant.common.internet.ResponseCallback;

import com.talritix.assistant.model.entity.msg.MMChatList;

import retrofit2.http.GET;

public interface MsgChatListApi {

    interface Service {
        @GET("/api/Basic/Message/getChatList")
        rx.Observable<String> getChatList();
    }

    interface Loader {
        void loadChatList(ResponseCallback responseCallback);
    }

    interface Listener {
        void onSuccess(MMChatList mMChatList);

        void onError(ApiResponse apiResponse);
    }

    interface Callback2 {
        void onComplete();
    }

}
