/*
 * Declares the account-info fetch: Service2 issues a Retrofit GET with one req query string and
 * yields the raw body as an Observable<String>, while Request2 needs nothing but the
 * ResponseCallback.
 */
package trade.api;

import assistant.common.internet.ApiResponse;
import assistant.common.internet.ResponseCallback;
import retrofit2.http.GET;
import retrofit2.http.Query;
import rx.Observable;

public interface AccountInfoApi {

    interface Service2 {
        @GET(value = "/api/Trade/Account/cmmAccount4App")
        Observable<String> fetchAccountInfo(@Query(value = "req") String req);
    }

    interface Callback2 {
        void onResult();
    }

    interface Request2 {
        void fetchAccountInfo(ResponseCallback responseCallback);
    }

    /**
     * Both branches receive the ApiResponse.
     */
    interface Listener {
        void onSuccess(ApiResponse apiResponse);
        void onFailure(ApiResponse apiResponse);
    }
}
