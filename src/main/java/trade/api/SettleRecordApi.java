/*
 * Declares the settle-record search: a Retrofit GET taking two query strings, req and tpl, and a
 * Request2 that collects a filter set spread over ten arguments.
 */
package trade.api;

import assistant.common.internet.ApiResponse;
import assistant.common.internet.ResponseCallback;
import retrofit2.http.GET;
import retrofit2.http.Query;
import rx.Observable;

import java.util.ArrayList;

public interface SettleRecordApi {

    interface Service2 {
        /**
         * Both req and tpl are sent as separate query parameters on every call.
         */
        @GET(value = "/api/Table/Search/virSettleRecordList")
        Observable<String> searchSettleRecords(@Query(value = "req") String req, @Query(value = "tpl") String tpl);
    }

    interface Callback2 {
        /**
         * Mirrors Request2's arguments minus the callback: a begin and end string, account and
         * trade numbers, four string lists, then ascType and numPerPage as ints.
         */
        void onResult(String begin, String end, String accountNo, String tradeNo,
                      ArrayList<String> tradeTypes, ArrayList<String> sourceAccs, ArrayList<String> targetAccs,
                      ArrayList<String> tradeStatus, int ascType, int numPerPage);
    }

    interface Request2 {
        /**
         * The four ArrayList filters are passed as they are; how they are encoded into req and tpl
         * is up to the implementer.
         */
        void searchSettleRecords(String begin, String end, String accountNo, String tradeNo,
                                 ArrayList<String> tradeTypes, ArrayList<String> sourceAccs, ArrayList<String> targetAccs,
                                 ArrayList<String> tradeStatus, int ascType, int numPerPage,
                                 ResponseCallback responseCallback);
    }

    interface Listener {
        void onSuccess(ApiResponse apiResponse);
        void onFailure(ApiResponse apiResponse);
    }
}
