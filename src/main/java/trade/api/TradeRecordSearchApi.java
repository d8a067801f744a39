/*
 * Declares a trade-record search on the tradeRecordList path, filtered only by date range, account
 * number and trade number, with req and tpl as query strings.
 */
package trade.api;

import assistant.common.internet.ApiResponse;
import assistant.common.internet.ResponseCallback;
import retrofit2.http.GET;
import retrofit2.http.Query;
import rx.Observable;

public interface TradeRecordSearchApi {

    interface Service2 {
        @GET(value = "/api/Table/Search/tradeRecordList")
        Observable<String> searchTradeRecords(@Query(value = "req") String req, @Query(value = "tpl") String tpl);
    }

    interface Callback2 {
        void onResult(String begin, String end, String accountNo, String tradeNo);
    }

    interface Request2 {
        /**
         * The four filters are strings, and no paging or sort arguments are accepted.
         */
        void searchTradeRecords(String begin, String end, String accountNo, String tradeNo, ResponseCallback responseCallback);
    }

    interface Listener {
        void onSuccess(ApiResponse apiResponse);
        void onFailure(ApiResponse apiResponse);
    }
}
