/*
 * Declares the common withdrawal-info fetch: one Retrofit GET with a req query string, triggered
 * with no inputs.
 */
package trade.api;

import assistant.common.internet.ApiResponse;
import assistant.common.internet.ResponseCallback;
import retrofit2.http.GET;
import retrofit2.http.Query;
import rx.Observable;

public interface WithdrawInfoCmmApi {

    interface Service {
        /**
         * This is the same path as WithdrawInfoApi's fetchTradeBalanceWithdrawInfo, and it has no
         * leading slash, so Retrofit resolves it relative to the base URL's path.
         */
        @GET(value = "api/Trade/Withdraw/cmmWithdrawInfo")
        Observable<String> fetchCmmWithdrawInfo(@Query(value = "req") String req);
    }

    interface Callback2 {
        void onResult();
    }

    interface Request2 {
        void fetchCmmWithdrawInfo(ResponseCallback responseCallback);
    }

    interface Listener {
        void onSuccess(ApiResponse apiResponse);
        void onFailure(ApiResponse apiResponse);
    }
}
