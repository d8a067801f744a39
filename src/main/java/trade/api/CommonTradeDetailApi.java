/*
 * Declares a trade-detail fetch whose address comes from the caller. Retrofit's @Url parameter
 * replaces any fixed path, and req still goes out as a query parameter.
 */
package trade.api;

import com.talritix.assistant.model.entity.account.CommonTradeDetail;

import assistant.common.internet.ResponseCallback;
import retrofit2.http.GET;
import retrofit2.http.Query;
import retrofit2.http.Url;
import rx.Observable;

public interface CommonTradeDetailApi {

    interface Service2 {
        @GET
        Observable<String> fetchCommonTradeDetail(@Url String url, @Query(value = "req") String req);
    }

    interface Callback2 {
        /**
         * Carries fundId, tradeNo and lineAccNo, whereas Request2 takes the finished url and req
         * strings.
         */
        void onResult(String fundId, String tradeNo, String lineAccNo);
    }

    interface Request2 {
        void fetchCommonTradeDetail(String url, String req, ResponseCallback responseCallback);
    }

    interface Listener {
        /**
         * Success arrives already parsed as a CommonTradeDetail, and failure as a plain message
         * string rather than an ApiResponse.
         */
        void onDetailLoaded(CommonTradeDetail detail);
        void onMessage(String msg);
    }
}
