package api.notice;

import assistant.common.internet.ResponseCallback;

import retrofit2.http.GET;
import retrofit2.http.Query;
import rx.Observable;

/** The notice action "delete" that NoticeModelImpl sends: its request goes unchanged in "req". */
public interface NoticeDeleteApi {

    interface Api {
        @GET("/api/Basic/Message/noticeDelete")
        Observable<String> deleteNotice(@Query("req") String req);
    }

    interface Callback {
        void deleteNotice(String info, ResponseCallback callback);
    }
}
