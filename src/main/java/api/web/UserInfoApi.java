/*
 * Loading the user's profile: the request needs only a ResponseCallback, the service fetches by
 * GET, and the listener gets an ApiResponse on success as well as on failure.
 */
package api.web;

import assistant.common.internet.ApiResponse;
import assistant.common.internet.ResponseCallback;

/**
 * 用户信息 API 接口声明
 */
public interface UserInfoApi {

    /** 用户信息加载结果回调 */
    interface UserInfoListener {
        /**
         * Success hands over the whole ApiResponse, so reading the user fields out of it is up to
         * the listener.
         */
        void onUserInfoLoaded(ApiResponse response);
        void onUserInfoError(ApiResponse response);
    }

    /** 加载用户信息 */
    interface UserInfoCallback {
        void onUserInfoDone();
    }

    /** Retrofit 接口 */
    interface UserInfoService {
        @retrofit2.http.GET("/api/Login/Account/getUserInfo")
        rx.Observable<String> getUserInfo(
                @retrofit2.http.Query("req") String req
        );
    }

    /** 发起请求 */
    interface UserInfoRequest {
        void getUserInfo(ResponseCallback callback);
    }
}
