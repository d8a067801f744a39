/*
 * Removing the bound phone: neither the callback nor the request takes any phone value, the
 * service POSTs req as a form field, and the listener reports completion or a failed ApiResponse.
 */
package api.web;

import assistant.common.internet.ApiResponse;
import assistant.common.internet.ResponseCallback;

/**
 * 手机号解绑 API 接口声明
 */
public interface PhoneUnbindApi {

    /** 解绑手机结果回调 */
    interface PhoneUnbindListener {
        void onUnbindDone();
        void onUnbindError(ApiResponse response);
    }

    /** 发起解绑手机号 */
    interface PhoneUnbindCallback {
        void onPhoneUnbound();
    }

    /** Retrofit 接口 */
    interface PhoneUnbindService {
        /**
         * Form encoding keeps req in the POST body; the String Observable is left for the listener
         * side to interpret.
         */
        @retrofit2.http.FormUrlEncoded
        @retrofit2.http.POST("/api/Login/Account/unbindPhone")
        rx.Observable<String> unbindPhone(
                @retrofit2.http.Field("req") String req
        );
    }

    /** 发起请求 */
    interface PhoneUnbindRequest {
        void unbindPhone(ResponseCallback callback);
    }
}
