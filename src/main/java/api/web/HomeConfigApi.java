/*
 * Uploading the home screen configuration as a JSON string: the request takes that JSON, the
 * service sends req by GET, and the listener reports completion or a failed ApiResponse.
 */
package api.web;

import assistant.common.internet.ApiResponse;
import assistant.common.internet.ResponseCallback;

/**
 * 首页配置上传 API 接口声明
 */
public interface HomeConfigApi {

    /** 首页配置上传结果回调 */
    interface HomeConfigListener {
        void onHomeConfigDone();
        void onHomeConfigError(ApiResponse response);
    }

    /** 上传首页配置 */
    interface HomeConfigCallback {
        void onHomeConfigUploaded(String json);
    }

    /** Retrofit 接口 */
    interface HomeConfigService {
        /**
         * req is a query parameter, so whatever it carries is part of the request URL.
         */
        @retrofit2.http.GET("/api/Login/Account/uploadHomeCfg")
        rx.Observable<String> uploadHomeConfig(
                @retrofit2.http.Query("req") String req
        );
    }

    /** 发起请求 */
    interface HomeConfigRequest {
        void uploadHomeConfig(String json, ResponseCallback callback);
    }
}
