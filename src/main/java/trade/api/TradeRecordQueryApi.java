/*
 * Declares a trade-record query on the shared tradeRecordList path, with req and tpl sent as query
 * parameters.
 */
package trade.api;

import assistant.common.internet.ApiResponse;
import assistant.common.internet.ResponseCallback;
import retrofit2.http.GET;
import retrofit2.http.Query;
import rx.Observable;

import java.util.ArrayList;

public interface TradeRecordQueryApi {

    interface Service2 {
        @GET(value = "/api/Table/Search/tradeRecordList")
        Observable<String> queryTradeRecords(@Query(value = "req") String req, @Query(value = "tpl") String tpl);
    }

    interface Callback2 {
        /**
         * The method here is named queryTradeRecords rather than onResult, and it carries the
         * individual filters.
         */
        void queryTradeRecords(String begin, String end, String accountNo, String tradeNo,
                      ArrayList<String> tradeTypes, ArrayList<String> sourceAccs,
                      ArrayList<String> tradeStatus, int ascType, int numPerPage);
    }

    interface Request2 {
        /**
         * Takes one prebuilt req string rather than the separate filters that Callback2 carries,
         * and no tpl value.
         */
        void queryTradeRecords(String req, ResponseCallback responseCallback);
    }

    interface Listener {
        void onSuccess(ApiResponse apiResponse);
        void onFailure(ApiResponse apiResponse);
    }

}
