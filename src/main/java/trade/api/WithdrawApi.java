/*
 * Declares withdrawal submission with two Retrofit GET endpoints, cmmWithdraw and virWithdraw,
 * each sending one req query string.
 */
package trade.api;

import assistant.common.internet.ApiResponse;
import assistant.common.internet.ResponseCallback;
import retrofit2.http.GET;
import retrofit2.http.Query;
import rx.Observable;

public interface WithdrawApi {

    interface Service2 {
        /**
         * Uses the same path as WithdrawCmmApi's submitCmmWithdraw.
         */
        @GET(value = "/api/Trade/Withdraw/cmmWithdraw")
        Observable<String> submitTradeBalanceWithdraw(@Query(value = "req") String req);

        @GET(value = "/api/Trade/Withdraw/virWithdraw")
        Observable<String> submitWithdraw(@Query(value = "req") String req);
    }

    interface Callback2 {
        /**
         * isVirtual and lineAccNo travel alongside five string details; which endpoint a given
         * flag value uses is not fixed by these declarations.
         */
        void onResult(String bankName, String cardNo, String phoneNo, String amount, String note, boolean isVirtual, String lineAccNo);
    }

    interface Request2 {
        /**
         * Argument order matches Callback2.onResult, followed by the ResponseCallback.
         */
        void submitWithdraw(String bankName, String cardNo, String phoneNo, String amount,
                             String note, boolean isVirtual, String lineAccNo, ResponseCallback responseCallback);
    }

    interface Listener {
        void onSuccess(ApiResponse apiResponse);
        void onFailure(ApiResponse apiResponse);
    }
}
