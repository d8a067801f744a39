/*
 * Unbinding the TMS account: the callback and request carry no data besides a ResponseCallback,
 * the service POSTs req as a form field, and the listener reports completion or a failed
 * ApiResponse.
 */
package api.web;

import assistant.common.internet.ApiResponse;
import assistant.common.internet.ResponseCallback;

/**
 * TMS 解绑 API 接口声明
 */
public interface TmsUnbindApi {

    /** 解绑结果回调 */
    interface TmsUnbindListener {
        void onTmsUnbindDone();
        void onTmsUnbindError(ApiResponse response);
    }

    /** 发起 TMS 解绑 */
    interface TmsUnbindCallback {
        void onTmsUnbound();
    }

    /** Retrofit 接口 */
    interface TmsUnbindService {
        /**
         * req goes in the form-encoded POST body, not in the URL as it does for the GET endpoints.
         */
        @retrofit2.http.FormUrlEncoded
        @retrofit2.http.POST("/api/Login/Account/unbindTms")
        rx.Observable<String> unbindTms(
                @retrofit2.http.Field("req") String req
        );
    }

    /** 发起请求 */
    interface TmsUnbindRequest {
        void unbindTms(ResponseCallback callback);
    }
}
