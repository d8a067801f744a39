/*
 * Declares the recharge pay-mode fetch as a Retrofit GET with one req query string that emits the
 * body as an Observable<String>.
 */
package trade.api;

import assistant.common.internet.ApiResponse;
import assistant.common.internet.ResponseCallback;
import retrofit2.http.GET;
import retrofit2.http.Query;
import rx.Observable;

public interface PayModeApi {

    interface Service2 {
        @GET(value = "/api/Trade/Recharge/getPayMode")
        Observable<String> fetchPayMode(@Query(value = "req") String req);
    }

    interface Callback2 {
        void onResult();
    }

    interface Request2 {
        /**
         * Needs nothing but the ResponseCallback.
         */
        void fetchPayMode(ResponseCallback responseCallback);
    }

    interface Listener {
        void onSuccess(ApiResponse apiResponse);
        void onFailure(ApiResponse apiResponse);
    }

}
