/*
 * Contracts for the getSetting call: a GET sending req and tpl query parameters, a requester
 * taking one params string, listener methods that both receive the full ApiResponse, and a
 * no-argument callback.
 */
package app.waybill.api;

import assistant.common.internet.ApiResponse;
import assistant.common.internet.ResponseCallback;

import retrofit2.http.GET;
import retrofit2.http.Query;
import rx.Observable;

public interface SettingApi {

    interface ApiService {
        @GET("/api/Basic/Setting/getSetting")
        Observable<String> requestSetting(
                @Query("req") String request,
                @Query("tpl") String template
        );
    }

    interface Requester {
        void loadPrivateSetting(String params, ResponseCallback callback);
    }

    interface ResultListener {
        void onComplete(ApiResponse response);
        void onSuccess(ApiResponse response);
    }

    interface SuccessCallback {
        void loadSetting();
    }
}
