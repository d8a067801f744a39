package app.waybill.api;

import assistant.common.internet.ResponseCallback;

import retrofit2.http.GET;
import retrofit2.http.Query;
import rx.Observable;

public interface PriceApi {

    interface Service {
        /**
         * Outer and order prices come from two endpoints with identical parameters. Each has its
         * own success and failure pair, which keeps the results apart.
         */
        @GET("/api/Basic/PriceSystemV2/getOrderOuterPrice")
        Observable<String> requestOrderOuterPrice(
                @Query("req") String request,
                @Query("raw") String raw
        );

        /**
         * Takes the same req and raw values as the outer-price call.
         */
        @GET("/api/Basic/PriceSystemV2/getOrderPrice")
        Observable<String> requestOrderPrice(
                @Query("req") String request,
                @Query("raw") String raw
        );
    }

    interface Requester {
        void loadOrderOuterPrice(String req, ResponseCallback callback);
        void loadOrderPrice(String req, ResponseCallback callback);
    }

    interface ResultListener {
        void onPriceFailure(String msg);
        void onPriceSuccess(Object data);
        void onOuterPriceFailure(String msg);
        void onOuterPriceSuccess(Object data);
    }

    interface SuccessCallback {
        void onPriceLoaded(String raw);
        void onOuterPriceLoaded(String raw);
    }
}
