/*
 * Contracts for the checkEnableOfflineCo call: one GET with a req query string that returns raw
 * text, a listener taking an ApiResponse or a message, and a no-argument callback.
 */
package app.waybill.api;

import assistant.common.internet.ApiResponse;
import assistant.common.internet.ResponseCallback;

import retrofit2.http.GET;
import retrofit2.http.Query;
import rx.Observable;

public interface OfflineCoCheckApi {

    interface ApiService {
        @GET("/api/Order/Order/checkEnableOfflineCo")
        Observable<String> requestOfflineCoCheck(
                @Query("req") String request
        );
    }

    interface Requester {
        void checkOfflineCo(String params, ResponseCallback callback);
    }

    interface ResultListener {
        void onComplete(ApiResponse response);
        void onFailure(String message);
    }

    interface SuccessCallback {
        void onStart();
    }
}
