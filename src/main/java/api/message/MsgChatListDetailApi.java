/*
 * Declares the chat-detail call: Service sends one req query string, Loader adds a
 * ResponseCallback to three request values, and Listener gets a list of MsgChatListDetailItemBean
 * or an ApiResponse error.
 */
package api.message;

import assistant.common.internet.ApiResponse;
import assistant.common.internet.ResponseCallback;

import com.talritix.assistant.model.entity.msg.MsgChatListDetailItemBean;

import retrofit2.http.GET;
import retrofit2.http.Query;

import java.util.ArrayList;

public interface MsgChatListDetailApi {

    interface Service {
        /**
         * messageId, count and typeList have no parameter of their own on this call, so they reach
         * the server only inside req.
         */
        @GET("/api/Basic/Message/getChatDetail")
        rx.Observable<String> getChatDetail(@Query("req") String req);
    }

    interface Loader {
        /**
         * Callback2.onComplete takes the same three arguments.
         */
        void load(String messageId, String count, ArrayList<String> typeList, ResponseCallback responseCallback);
    }

    interface Listener {
        void onSuccess(ArrayList<MsgChatListDetailItemBean> ungroupedlist);

        void onError(ApiResponse apiResponse);
    }

    interface Callback2 {
        void onComplete(String messageId, String count, ArrayList<String> typeList);
    }

}
