/*
 * Covers loading abnormal orders: the endpoint posts the request as a form field, the model runs
 * it and reports through a ResponseCallback, and the view receives the whole ApiResponse on
 * success or failure.
 */
package app.abnormal.api;

import assistant.common.internet.ApiResponse;
import assistant.common.internet.ResponseCallback;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import rx.Observable;

public interface AbnormalOrderContract {

    interface AbnormalOrderApi {
        /**
         * 获取异常订单
         */
        @FormUrlEncoded
        @POST("/api/Order/Abnormal/getAbnormalOrder")
        Observable<String> getAbnormalOrder(@Field("req") String request);
    }

    interface AbnormalOrderModel {
        void getAbnormalOrder(String request, ResponseCallback callback);
    }

    interface AbnormalOrderView {
        void showAbnormalOrderSuccess(ApiResponse response);
        void showAbnormalOrderError(ApiResponse response);
    }

    interface AbnormalOrderCallback {
        void onAbnormalOrder(String result);
    }
}
