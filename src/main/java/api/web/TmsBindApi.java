package api.web;

import assistant.common.internet.ApiResponse;
import assistant.common.internet.ResponseCallback;

/**
 * TMS 绑定 API 接口声明
 */
public interface TmsBindApi {

    /** 绑定结果回调 */
    interface TmsBindListener {
        void showRebindDialog(ApiResponse response);
        void showBindError(ApiResponse response);
    }

    /** 发起 TMS 绑定 */
    interface TmsBindCallback {
        void onTmsBound(String accountId, String secret, String clientKey);
    }

    /** Retrofit 接口 */
    interface TmsBindService {
        /**
         * POST with req as a form field, so the password stays out of the request URL.
         */
        @retrofit2.http.FormUrlEncoded
        @retrofit2.http.POST("/api/Login/Account/bindTms")
        rx.Observable<String> bindTms(
                @retrofit2.http.Field("req") String req
        );
    }

    /** 发起请求 */
    interface TmsBindRequest {
        /**
         * All three are Strings, so the compiler cannot catch swapped arguments; keep the order
         * accountId, password, clientKey.
         */
        void bindTms(String accountId, String password, String clientKey, ResponseCallback callback);
    }
}
