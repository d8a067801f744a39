/*
 * Declares the money-code fetch: a Retrofit GET with one req query string, triggered with no
 * inputs and reported through success or failure ApiResponses.
 */
package trade.api;

import assistant.common.internet.ApiResponse;
import assistant.common.internet.ResponseCallback;
import retrofit2.http.GET;
import retrofit2.http.Query;
import rx.Observable;

public interface MoneyCodeApi {

    interface Service2 {
        @GET(value = "/api/Trade/OnlinePay/moneyCode")
        Observable<String> fetchMoneyCode(@Query(value = "req") String req);
    }

    interface Callback2 {
        void onResult();
    }

    interface Request2 {
        /**
         * Takes only the ResponseCallback and no other arguments.
         */
        void fetchMoneyCode(ResponseCallback responseCallback);
    }

    interface Listener {
        void onSuccess(ApiResponse apiResponse);
        void onFailure(ApiResponse apiResponse);
    }
}
