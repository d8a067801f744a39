/*
 * Declares the recharge submission: Request2 takes card number, amount, fund id and line account
 * number, and the Retrofit GET sends only one req query string.
 */
package trade.api;

import assistant.common.internet.ApiResponse;
import assistant.common.internet.ResponseCallback;
import retrofit2.http.GET;
import retrofit2.http.Query;
import rx.Observable;

public interface RechargeApi {

    interface Service2 {
        @GET(value = "/api/Trade/Recharge/cmmRechargeApp")
        Observable<String> submitRecharge(@Query(value = "req") String req);
    }

    interface Callback2 {
        void onResult(String cardNo, String amount, String fundId, String lineAccNo);
    }

    interface Request2 {
        /**
         * Parameter order matches Callback2.onResult; all four values are strings.
         */
        void submitRecharge(String cardNo, String amount, String fundId,
                            String lineAccNo, ResponseCallback responseCallback);
    }

    /**
     * Outcomes are named onRechargeSubmitted and onRechargeFailed, and each carries the
     * ApiResponse.
     */
    interface Listener {
        void onRechargeSubmitted(ApiResponse apiResponse);
        void onRechargeFailed(ApiResponse apiResponse);
    }
}
