/*
 * A second set of contracts for the getSetting endpoint: unlike SettingApi it sends req with raw
 * instead of tpl, and its requester and callback each take one string.
 */
package app.waybill.api;

import assistant.common.internet.ApiResponse;
import assistant.common.internet.ResponseCallback;

import retrofit2.http.GET;
import retrofit2.http.Query;
import rx.Observable;

public interface SettingQueryApi {

    interface ApiService {
        /**
         * Retrofit drops a null raw, leaving just req in the URL.
         */
        @GET("/api/Basic/Setting/getSetting")
        Observable<String> requestSettingRaw(
                @Query("req") String request,
                @Query("raw") String raw
        );
    }

    interface Requester {
        void queryPrintLog(String log_id, ResponseCallback callback);
    }

    interface ResultListener {
        void onSuccess(ApiResponse response);
        void onComplete(ApiResponse response);
    }

    interface SuccessCallback {
        void onSettingLoaded(String req);
    }
}
