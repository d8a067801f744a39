/*
 * Declares the trade-detail lookup by trade number: a Retrofit GET with one req query string and
 * success or failure ApiResponse callbacks.
 */
package trade.api;

import assistant.common.internet.ApiResponse;
import assistant.common.internet.ResponseCallback;
import retrofit2.http.GET;
import retrofit2.http.Query;
import rx.Observable;

public interface TradeDetailQueryApi {

    interface Service2 {
        @GET(value = "/api/Trade/Trade/tradeDetail")
        Observable<String> fetchTradeDetail(@Query(value = "req") String req);
    }

    interface Callback2 {
        void onResult(String tradeNo);
    }

    interface Request2 {
        /**
         * tradeNo is the only caller input besides the ResponseCallback.
         */
        void fetchTradeDetail(String tradeNo, ResponseCallback responseCallback);
    }

    interface Listener {
        void onSuccess(ApiResponse apiResponse);
        void onFailure(ApiResponse apiResponse);
    }
}
