/*
 * Contracts for two price lookups. ApiService has one GET for getOrderOuterPrice and one for
 * getOrderPrice, and both send req and raw query parameters. Requester and ResultListener keep a
 * separate pair of methods for each lookup, and Presenter exposes queryPrice and queryFee.
 */
package app.waybill.api;

import assistant.common.internet.ResponseCallback;

import retrofit2.http.GET;
import retrofit2.http.Query;
import rx.Observable;

public interface PriceApi {

    interface ApiService {
        @GET("/api/Basic/PriceSystemV2/getOrderOuterPrice")
        Observable<String> requestPriceInfo(
                @Query("req") String request,
                @Query("raw") String raw
        );

        /**
         * Same parameters as the method above but a different endpoint, so picking the wrong
         * method changes which endpoint answers.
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
        void onOuterSuccess(Object costInfo);
        void onOuterFailure(String message);
        void onPriceSuccess(Object price);
        void onPriceFailure(String message);
    }

    interface SuccessCallback {
        void onOuterPriceLoaded(String req);
    }

    interface Presenter {
        void queryPrice(String req);
        void queryFee(String req);
    }
}
