/*
 * Contracts for the getPayMode call: a GET with one req query string, a requester taking a params
 * string, listener methods that both receive the full ApiResponse, and a callback taking three
 * strings.
 */
package app.waybill.api;

import assistant.common.internet.ApiResponse;
import assistant.common.internet.ResponseCallback;

import retrofit2.http.GET;
import retrofit2.http.Query;
import rx.Observable;

public interface PayModeApi {

    interface ApiService {
        @GET("/api/Order/Order/getPayMode")
        Observable<String> requestPayMode(
                @Query("req") String request
        );
    }

    interface Requester {
        void queryPayMode(String params, ResponseCallback callback);
    }

    interface ResultListener {
        void onSuccess(ApiResponse response);
        void onComplete(ApiResponse response);
    }

    interface SuccessCallback {
        void onPayModeLoaded(String corName, String corMobile, String orderTpId);
    }
}
