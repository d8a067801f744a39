package app.waybill.api;

import assistant.common.internet.ResponseCallback;

import retrofit2.http.GET;
import retrofit2.http.Query;
import rx.Observable;

public interface PriceApi {

    interface ApiService {
        /**
         * Outer and order prices come from two endpoints with identical parameters. Each has its
         * own success and failure pair, which keeps the results apart.
         */
        @GET("/api/Basic/PriceSystemV2/getOrderOuterPrice")
        Observable<String> requestPriceInfo(
                @Query("req") String request,
                @Query("raw") String raw
        );

        /**
         * Takes the same req and raw values as the outer-price call.
         */
        @GET("/api/Basic/PriceSystemV2/getOrderPrice")
        Observable<String> requestPrice(
                @Query("req") String request,
                @Query("raw") String raw
        );
    }

    interface Requester {
        void queryPriceInfo(String params, ResponseCallback callback);
        void queryPrice(String params, ResponseCallback callback);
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
