package api.notice;

import assistant.common.internet.ResponseCallback;

import retrofit2.http.GET;
import retrofit2.http.Query;
import rx.Observable;

/** The notice action "send" that NoticeModelImpl sends: its request goes unchanged in "req". */
public interface NoticeSendApi {

    interface Api {
        @GET("/api/Basic/Message/noticeSend")
        Observable<String> sendNotice(@Query("req") String req);
    }

    interface Callback {
        void sendNotice(String info, ResponseCallback callback);
    }
}
