/*
 * Fetching the app's share info: a request that needs only a ResponseCallback, a Retrofit GET
 * service, and a listener that receives the ApiResponse whether loading succeeds or fails.
 */
package api.web;

import assistant.common.internet.ApiResponse;
import assistant.common.internet.ResponseCallback;

/**
 * App 分享 API 接口声明
 */
public interface AppShareApi {

    /** App 分享信息结果回调 */
    interface AppShareListener {
        void onShareInfoLoaded(ApiResponse response);
        void onShareFailed(ApiResponse response);
    }

    /** 加载分享信息 */
    interface AppShareCallback {
        void onShareDone();
    }

    /** Retrofit 接口 */
    interface AppShareService {
        /**
         * GET with Query puts req in the URL query string, and the Observable emits the raw
         * response body as a String.
         */
        @retrofit2.http.GET("/api/Login/Account/getAppShareInfo")
        rx.Observable<String> getAppShareInfo(
                @retrofit2.http.Query("req") String req
        );
    }

    /** 发起请求 */
    interface AppShareRequest {
        void getAppShareInfo(ResponseCallback callback);
    }
}
