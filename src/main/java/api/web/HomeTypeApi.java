/*
 * Changing the home screen type: the request takes a type id, the service POSTs req as a form
 * field, and the listener reports completion or a failed ApiResponse.
 */
package api.web;

import assistant.common.internet.ApiResponse;
import assistant.common.internet.ResponseCallback;

/**
 * 首页类型更新 API 接口声明
 */
public interface HomeTypeApi {

    /** 首页类型更新结果回调 */
    interface HomeTypeListener {
        void onHomeTypeDone();
        void onHomeTypeError(ApiResponse response);
    }

    /** 更新首页类型 */
    interface HomeTypeCallback {
        void onHomeTypeUpdated(String typeId);
    }

    /** Retrofit 接口 */
    interface HomeTypeService {
        /**
         * Unlike the home config upload, which uses GET, this endpoint sends req in a form-encoded
         * POST body.
         */
        @retrofit2.http.FormUrlEncoded
        @retrofit2.http.POST("/api/Login/Account/updateHomeType")
        rx.Observable<String> updateHomeType(
                @retrofit2.http.Field("req") String req
        );
    }

    /** 发起请求 */
    interface HomeTypeRequest {
        void updateHomeType(String typeId, ResponseCallback callback);
    }
}
