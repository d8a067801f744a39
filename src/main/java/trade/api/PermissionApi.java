/*
 * Declares the permission fetch: a Retrofit GET with one req query string and success or failure
 * ApiResponse callbacks.
 */
package trade.api;

import assistant.common.internet.ApiResponse;
import assistant.common.internet.ResponseCallback;
import retrofit2.http.GET;
import retrofit2.http.Query;
import rx.Observable;

public interface PermissionApi {

    interface Service2 {
        @GET(value = "/api/Trade/Account/permission4App")
        Observable<String> fetchPermission(@Query(value = "req") String req);
    }

    interface Callback2 {
        /**
         * Carries an int type, while Request2 takes a prebuilt req string instead.
         */
        void onResult(int type);
    }

    interface Request2 {
        void fetchPermission(String req, ResponseCallback responseCallback);
    }

    interface Listener {
        void onSuccess(ApiResponse apiResponse);
        void onFailure(ApiResponse apiResponse);
    }
}
