package api.notice;

import assistant.common.internet.ResponseCallback;

import retrofit2.http.GET;
import retrofit2.http.Query;
import rx.Observable;

/** The notice action "read" that NoticeModelImpl sends: its request goes unchanged in "req". */
public interface NoticeReadApi {

    interface Api {
        @GET("/api/Basic/Message/noticeRead")
        Observable<String> readNotice(@Query("req") String req);
    }

    interface Callback {
        void readNotice(String info, ResponseCallback callback);
    }
}
