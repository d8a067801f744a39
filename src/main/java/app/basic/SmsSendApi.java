/*
 * Sending an SMS: the request takes a phone, the service sends req by GET, and the listener
 * reports an error message or completion.
 */
package app.basic;

import assistant.common.internet.ResponseCallback;

import java.util.ArrayList;

/**
 * 发送短信 API 接口声明
 */
public interface SmsSendApi {

    /** 短信发送结果回调 */
    interface SmsSendListener {
        void onSmsSendError(String msg);
        void onSmsSendDone();
    }

    /** 发起短信发送 */
    interface SmsSendCallback {
        /**
         * maxTime is a list just like times, not a single value, so both are passed as ArrayLists
         * of strings.
         */
        void onSmsSent(ArrayList<String> times, ArrayList<String> maxTime);
    }

    /** 请求发送短信 */
    interface SmsSendRequest {
        void requestByDate(String phone, ResponseCallback callback);
    }

    /** Retrofit 接口 */
    interface SmsSendService {
        @retrofit2.http.GET("/api/Basic/ShortMessage/send")
        rx.Observable<String> sendSms(
                @retrofit2.http.Query("req") String req
        );
    }
}
