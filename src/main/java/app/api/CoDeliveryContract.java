/*
 * Delivery-out scanning as four interfaces: a JSON string given to the listener fits the
 * callback's string parameter, which carries a ResponseCallback for the asynchronous reply, and
 * the Api posts it as form field req.
 */
package app.api;

import assistant.common.internet.ApiResponse;
import assistant.common.internet.ResponseCallback;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import rx.Observable;

/**
 * Contract：PDA 配送出库扫描。
 * 纯接口 — 方法签名 + 内嵌 View / Listener / Callback / Api。
 *
 * <p>Api 走 POST @FormUrlEncoded @Field("req")。</p>
 */
public interface CoDeliveryContract {
    interface CoDeliveryContractView {
        void showCoDeliverySuccess(ApiResponse resp);

        /**
         * Errors arrive as an ApiResponse, the same type as success, rather than as a plain
         * string.
         */
        void showCoDeliveryError(ApiResponse resp);
    }

    interface CoDeliveryContractListener {
        void submitCoDelivery(String reqJsonStr);
    }

    interface CoDeliveryContractCallback {
        void fetchCoDelivery(String reqJsonStr, ResponseCallback listener);
    }

    interface CoDeliveryContractApi {
        @FormUrlEncoded
        @POST("/api/Table/Search/scanCoDelivery")
        Observable<String> requestCoDelivery(
                @Field("req") String req
        );
    }
}
