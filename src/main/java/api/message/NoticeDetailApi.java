/*
 * Declares the notice-detail call with one req query string. Its Listener differs from every other
 * Listener in this package: success yields a MsgChatListDetailItemBean.NoticeMsg, and failure
 * delivers only a String message rather than an ApiResponse.
 */
package api.message;

import assistant.common.internet.ResponseCallback;

import com.talritix.assistant.model.entity.msg.MsgChatListDetailItemBean;

import retrofit2.http.GET;
import retrofit2.http.Query;

public interface NoticeDetailApi {

    interface Service {
        @GET("/api/Basic/Message/noticeDetail")
        rx.Observable<String> noticeDetail(@Query("req") String req);
    }

    interface Loader {
        void loadNoticeDetail(String req, ResponseCallback responseCallback);
    }

    interface Listener {
        void onSuccess(MsgChatListDetailItemBean.NoticeMsg noticeTitleBean);

        void onError(String message);
    }

    interface Callback2 {
        void onComplete(String noticeId);
    }
}
