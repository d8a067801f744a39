/*
 * Declares withdrawal-info fetches with two Retrofit GET endpoints, both taking one req query
 * string.
 */
package trade.api;

import assistant.common.internet.ApiResponse;
import assistant.common.internet.ResponseCallback;
import retrofit2.http.GET;
import retrofit2.http.Query;
import rx.Observable;

public interface WithdrawInfoApi {

    interface Service2 {
        /**
         * Without a leading slash, Retrofit resolves this path against the base URL's own path
         * rather than the host root.
         */
        @GET(value = "api/Trade/Withdraw/cmmWithdrawInfo")
        Observable<String> fetchTradeBalanceWithdrawInfo(@Query("req") String req);

        @GET(value = "/api/Trade/Withdraw/virWithdrawInfo")
        Observable<String> fetchWithdrawInfo(@Query(value = "req") String req);
    }

    interface Callback2 {
        void onResult(String accNo, boolean isVirtual);
    }

    interface Request2 {
        /**
         * isVirtual comes alongside accNo; the declarations do not bind either flag value to a
         * particular endpoint.
         */
        void fetchWithdrawInfo(String accNo, boolean isVirtual, ResponseCallback responseCallback);
    }

    interface Listener {
        /**
         * Both callbacks carry the ApiResponse.
         */
        void onWithdrawInfoLoaded(ApiResponse apiResponse);
        void onWithdrawInfoFailed(ApiResponse apiResponse);
    }

}
