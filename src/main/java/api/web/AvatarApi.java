/*
 * Saving a new user avatar: the request takes the ImageBean to store, the Retrofit service sends
 * req by GET, and the listener reports completion or a failed ApiResponse.
 */
package api.web;

import assistant.common.internet.ApiResponse;
import assistant.common.internet.ResponseCallback;

import com.talritix.assistant.model.entity.common.ImageBean;

/**
 * 头像更换 API 接口声明
 */
public interface AvatarApi {

    /** 头像更改结果回调 */
    interface AvatarListener {
        void onAvatarDone();
        void onRequestError(ApiResponse response);
    }

    /** 保存头像 */
    interface AvatarCallback {
        void onAvatarSaved(ImageBean image);
    }

    /** Retrofit 接口 */
    interface AvatarService {
        /**
         * req is a query parameter here, so its whole content becomes part of the request URL.
         */
        @retrofit2.http.GET("/api/Login/Account/saveAvatar")
        rx.Observable<String> saveAvatar(
                @retrofit2.http.Query("req") String req
        );
    }

    /** 发起请求 */
    interface AvatarRequest {
        void saveAvatar(ImageBean image, ResponseCallback callback);
    }
}
