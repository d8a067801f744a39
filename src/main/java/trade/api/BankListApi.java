/*
 * Declares the bank-list fetch: one Retrofit GET with a req query string, a no-input Request2 and
 * success or failure ApiResponse callbacks.
 */
package trade.api;

import assistant.common.internet.ApiResponse;
import assistant.common.internet.ResponseCallback;
import retrofit2.http.GET;
import retrofit2.http.Query;
import rx.Observable;

public interface BankListApi {

    interface Service2 {
        @GET(value = "/api/Trade/BankCard/getBankList")
        Observable<String> getBankList(@Query(value = "req") String req);
    }

    interface Callback2 {
        void onResult();
    }

    interface Request2 {
        /**
         * Only the ResponseCallback is supplied, with no filter arguments.
         */
        void getBankList(ResponseCallback responseCallback);
    }

    interface Listener {
        void onSuccess(ApiResponse apiResponse);
        void onFailure(ApiResponse apiResponse);
    }

}
