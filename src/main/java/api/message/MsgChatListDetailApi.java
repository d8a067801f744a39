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
         * The request is a single "req" query string, which Retrofit omits when null.
         */
        @GET("/api/Basic/Message/getChatDetail")
        rx.Observable<String> getChatDetail(@Query("req") String str);
    }

    interface Loader {
        /**
         * Callback2.onComplete takes the same three arguments, with the list named timetext.
         */
        void load(String str, String str1, ArrayList<String> arrayList, ResponseCallback responseCallback);
    }

    interface Listener {
        void onSuccess(ArrayList<MsgChatListDetailItemBean> ungroupedlist);

        void onError(ApiResponse apiResponse);
    }

    interface Callback2 {
        void onComplete(String str, String str1, ArrayList<String> timetext);
    }

}
