/*
 * Declares a parameterless auth check: a Retrofit GET that sends one req query string and emits
 * the response body as an Observable<String>, plus the trigger and outcome contracts around it.
 */
package trade.api;

import assistant.common.internet.ApiResponse;
import assistant.common.internet.ResponseCallback;
import retrofit2.http.GET;
import retrofit2.http.Query;
import rx.Observable;

public interface AccountAuthCheckApi {

    interface Service2 {
        @GET(value = "/api/Trade/Account/checkAuth")
        Observable<String> checkAuth(@Query(value = "req") String req);
    }

    interface Callback2 {
        void onResult();
    }

    interface Request2 {
        void checkAuth(ResponseCallback responseCallback);
    }

    /**
     * Reports the check's outcome, with both success and failure carrying an ApiResponse.
     */
    interface Listener {
        void onSuccess(ApiResponse apiResponse);
        void onFailure(ApiResponse apiResponse);
    }
}
