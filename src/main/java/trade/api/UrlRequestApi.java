/*
 * Declares a GET to a full caller-supplied URL: Retrofit's @Url replaces the path entirely, and no
 * query parameters are added.
 */
package trade.api;

import assistant.common.internet.ApiResponse;
import retrofit2.http.GET;
import retrofit2.http.Url;
import rx.Observable;

public interface UrlRequestApi {

    interface Service {
        /**
         * Has no fixed path, so the url argument must supply the target itself.
         */
        @GET
        Observable<String> requestByUrl(@Url String url);
    }

    interface Callback2 {
        void onResult(String url);
    }

    interface Listener {
        void onSuccess(ApiResponse apiResponse);
        void onFailure(ApiResponse apiResponse);
    }

}
