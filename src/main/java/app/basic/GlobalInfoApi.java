/*
 * Fetching global configuration: a trigger that takes a GlobalInfoManager callback, a request
 * taking a template string, and a Retrofit GET service.
 */
package app.basic;

import assistant.common.internet.ResponseCallback;

import com.talritix.assistant.utility.GlobalInfoManager;

/**
 * 全局信息 API 接口声明
 */
public interface GlobalInfoApi {

    /** 全局信息回调 */
    interface GlobalInfoCallback {
        /**
         * The parameter is GlobalInfoManager's own GlobalInfoCallback, which is a different type
         * from this nested interface of the same name.
         */
        void fetchGlobalInfo(GlobalInfoManager.GlobalInfoCallback callback);
    }

    /** 请求全局信息配置 */
    interface GlobalInfoRequest {
        void fetchSimpleData(String numLineTpl, ResponseCallback callback);
    }

    /** Retrofit 接口 */
    interface GlobalInfoService {
        @retrofit2.http.GET("/api/Basic/Index/globalInfo")
        rx.Observable<String> fetchGlobalInfo(
                @retrofit2.http.Query("req") String req
        );
    }
}
