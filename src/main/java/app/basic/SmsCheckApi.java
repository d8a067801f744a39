/*
 * Checking SMS sending for a phone: the request takes the phone, the service sends req by GET, and
 * the listener reports completion or an error message.
 */
package app.basic;

import assistant.common.internet.ResponseCallback;

import java.util.ArrayList;

/**
 * 短信发送检查 API 接口声明
 */
public interface SmsCheckApi {

    /** 检查结果回调 */
    interface SmsCheckListener {
        void onSmsCheckDone();
        void onSmsCheckError(String msg);
    }

    /** 发起短信发送检查 */
    interface SmsCheckCallback {
        /**
         * times and ids arrive as two separate lists, and nothing in these types ties their
         * lengths or order together.
         */
        void onSmsChecked(ArrayList<String> times, ArrayList<String> ids);
    }

    /** 发起检查请求 */
    interface SmsCheckRequest {
        void requestByCode(String phone, ResponseCallback callback);
    }

    /** Retrofit 接口 */
    interface SmsCheckService {
        @retrofit2.http.GET("/api/Basic/ShortMessage/checkSend")
        rx.Observable<String> checkSms(
                @retrofit2.http.Query("req") String req
        );
    }
}
