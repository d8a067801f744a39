/*
 * Declares a common withdrawal submission: one Retrofit GET with a req query string, built from a
 * bank name, card number and amount.
 */
package trade.api;

import assistant.common.internet.ApiResponse;
import assistant.common.internet.ResponseCallback;
import retrofit2.http.GET;
import retrofit2.http.Query;
import rx.Observable;

public interface WithdrawCmmApi {

    interface Service {
        /**
         * Uses the same cmmWithdraw path as WithdrawApi's submitTradeBalanceWithdraw.
         */
        @GET(value = "/api/Trade/Withdraw/cmmWithdraw")
        Observable<String> submitCmmWithdraw(@Query(value = "req") String req);
    }

    interface Callback2 {
        void onResult(String bankName, String cardNo, String amount);
    }

    interface Request2 {
        /**
         * The three values are strings, amount included.
         */
        void submitCmmWithdraw(String bankName, String cardNo, String amount,
                               ResponseCallback responseCallback);
    }

    interface Listener {
        void onSuccess(ApiResponse apiResponse);
        void onFailure(ApiResponse apiResponse);
    }
}
