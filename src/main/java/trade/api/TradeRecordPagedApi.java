/*
 * Declares a paged trade-record fetch against the same tradeRecordList path used by
 * TradeRecordQueryApi and TradeRecordSearchApi, sending req and tpl as query strings.
 */
package trade.api;

import assistant.common.internet.ApiResponse;
import assistant.common.internet.ResponseCallback;
import retrofit2.http.GET;
import retrofit2.http.Query;
import rx.Observable;

import java.util.ArrayList;

public interface TradeRecordPagedApi {

    interface Service2 {
        @GET(value = "/api/Table/Search/tradeRecordList")
        Observable<String> fetchTradeRecordPage(@Query(value = "req") String req, @Query(value = "tpl") String tpl);
    }

    interface Callback2 {
        /**
         * Unlike the query variant, this carries an orderBy string and a single tradeTypes list,
         * with no source-account or status lists.
         */
        void onResult(String begin, String end, String accountNo, String tradeNo, ArrayList<String> tradeTypes,
                      String orderBy, int ascType, int numPerPage);
    }

    interface Request2 {
        /**
         * ascType and numPerPage are ints; the other filters are strings or a string list.
         */
        void fetchTradeRecordPage(String begin, String end, String accountNo, String tradeNo,
                                  ArrayList<String> tradeTypes, String orderBy, int ascType,
                                  int numPerPage, ResponseCallback responseCallback);
    }

    interface Listener {
        void onSuccess(ApiResponse apiResponse);
        void onFailure(ApiResponse apiResponse);
    }
}
