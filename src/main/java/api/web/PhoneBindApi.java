/*
 * Binding a phone number to the account: the request takes a mobile number and a code, the service
 * sends req by GET, and the listener reports completion or a failed ApiResponse.
 */
package api.web;

import assistant.common.internet.ApiResponse;
import assistant.common.internet.ResponseCallback;

/**
 * 手机号绑定 API 接口声明
 */
public interface PhoneBindApi {

    /** 绑定手机结果回调 */
    interface PhoneBindListener {
        void onBindDone();
        void onBindFailed(ApiResponse response);
    }

    /** 发起绑定手机号 */
    interface PhoneBindCallback {
        /**
         * This callback receives a phone and a password, while PhoneBindRequest takes a mobile and
         * a code; the shown types do not map one pair onto the other.
         */
        void onPhoneBound(String phone, String password);
    }

    /** Retrofit 接口 */
    interface PhoneBindService {
        /**
         * The path is under /api/Basic/Index rather than /api/Login/Account, and req travels in
         * the query string.
         */
        @retrofit2.http.GET("/api/Basic/Index/bindPhoneV2")
        rx.Observable<String> bindPhone(
                @retrofit2.http.Query("req") String req
        );
    }

    /** 发起请求 */
    interface PhoneBindRequest {
        void bindPhone(String mobile, String code, ResponseCallback callback);
    }
}
