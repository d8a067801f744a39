/*
 * Contracts for loading order-entry data. ApiService has two GET methods on the same path that
 * differ only in which query parameters they send. Requester offers separate loads for a print
 * template and an order setting. ExtraListener repeats ResultListener's shape, an ApiResponse
 * method paired with a message-string method.
 */
package app.waybill.api;

import assistant.common.internet.ApiResponse;
import assistant.common.internet.ResponseCallback;

import retrofit2.http.GET;
import retrofit2.http.Query;
import rx.Observable;

public interface CoOrderApi {

    interface ApiService {
        @GET("/api/Order/Order/co")
        Observable<String> requestCoOrderTemplate(
                @Query("reservation_num") String reservationNumber,
                @Query("order_tp_id") String orderTemplateId
        );

        /**
         * Same path as the method above, but the server sees req and tpl here instead of
         * reservation_num and order_tp_id.
         */
        @GET("/api/Order/Order/co")
        Observable<String> requestCoOrder(
                @Query("req") String request,
                @Query("tpl") String template
        );
    }

    interface Requester {
        void loadPrintTemplate(String tpl, ResponseCallback callback);
        void loadOrderSetting(String params, String from, ResponseCallback callback);
    }

    interface ResultListener {
        void onSettingLoaded(ApiResponse response);
        void onWarning(String message);
    }

    interface SuccessCallback {
        void onCoOrderSubmitted(String reservationNum, String from);
        void onError(String orderTpId);
    }

    interface ExtraListener {
        void onSettingDataLoaded(ApiResponse response);
        void onSettingError(String message);
    }

    interface Presenter {
        void loadSettings(String orderTpId);
    }
}
