/*
 * Declares the notice-list call: Service sends one req string as a GET query, Loader and Callback2
 * each take a req string, and Listener gets a List of NoticeInfo, the element type MessageListApi
 * also returns, or an ApiResponse.
 */
package api.message;

import assistant.common.internet.ApiResponse;
import assistant.common.internet.ResponseCallback;

import com.talritix.assistant.model.entity.msg.NoticeInfo;

import retrofit2.http.GET;
import retrofit2.http.Query;

import java.util.List;

public interface NoticeListApi {

    interface Service {
        @GET("/api/Table/Search/noticeList")
        rx.Observable<String> getNoticeList(@Query("req") String req);
    }

    interface Loader {
        void loadNoticeList(String req, ResponseCallback responseCallback);
    }

    interface Listener {
        void onSuccess(List<NoticeInfo> list);

        void onError(ApiResponse apiResponse);
    }

    interface Callback2 {
        void onComplete(String req);
    }

}
