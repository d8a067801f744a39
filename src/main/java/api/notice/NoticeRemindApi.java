package api.notice;

import assistant.common.internet.ResponseCallback;

import retrofit2.http.GET;
import retrofit2.http.Query;
import rx.Observable;

/** The notice action "remind" that NoticeModelImpl sends: its request goes unchanged in "req". */
public interface NoticeRemindApi {

    interface Api {
        @GET("/api/Basic/Message/noticeRemind")
        Observable<String> remindNotice(@Query("req") String req);
    }

    interface Callback {
        void remindNotice(String info, ResponseCallback callback);
    }
}
