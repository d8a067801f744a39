/*
 * Declares a payment request: a Retrofit GET with one req query string, a Request2 that takes
 * seven payment details as strings, and success or failure ApiResponse callbacks.
 */
package trade.api;

import assistant.common.internet.ApiResponse;
import assistant.common.internet.ResponseCallback;
import retrofit2.http.GET;
import retrofit2.http.Query;
import rx.Observable;

public interface PayByCostApi {

    interface Service2 {
        @GET(value = "/api/Trade/OnlinePay/payBy3Cost")
        Observable<String> payByCost(@Query(value = "req") String req);
    }

    interface Callback2 {
        void onResult(String accountNo, String name, String type, String cardNo,
                      String bankName, String account, String amount);
    }

    interface Request2 {
        /**
         * Same seven values in the same order as Callback2.onResult, all strings, amount included,
         * followed by the ResponseCallback.
         */
        void payByCost(String accountNo, String name, String type, String cardNo,
                       String bankName, String account, String amount, ResponseCallback responseCallback);
    }

    interface Listener {
        void onSuccess(ApiResponse apiResponse);
        void onFailure(ApiResponse apiResponse);
    }
}
