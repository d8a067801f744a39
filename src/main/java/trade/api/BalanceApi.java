/*
 * Declares the balance fetch as a Retrofit GET that carries one req query string and returns the
 * body as an Observable<String>.
 */
package trade.api;

import assistant.common.internet.ApiResponse;
import assistant.common.internet.ResponseCallback;
import retrofit2.http.GET;
import retrofit2.http.Query;
import rx.Observable;

public interface BalanceApi {

    interface Service2 {
        @GET(value = "/api/Trade/Account/cmmBalance4App")
        Observable<String> fetchBalance(@Query(value = "req") String req);
    }

    interface Callback2 {
        void onResult();
    }

    /**
     * Takes no balance inputs, only the ResponseCallback that receives the result.
     */
    interface Request2 {
        void fetchBalance(ResponseCallback responseCallback);
    }

    interface Listener {
        void onSuccess(ApiResponse apiResponse);
        void onFailure(ApiResponse apiResponse);
    }
}
