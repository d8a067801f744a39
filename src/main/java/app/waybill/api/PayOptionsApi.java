/*
 * Contracts for the getPayoptions call: a form-encoded POST with one req field, a requester taking
 * a single id, listener methods that both get the full ApiResponse, and a callback taking one
 * string.
 */
package app.waybill.api;

import assistant.common.internet.ApiResponse;
import assistant.common.internet.ResponseCallback;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import rx.Observable;

public interface PayOptionsApi {

    interface ApiService {
        /**
         * Form encoding keeps req out of the URL and puts it in the request body.
         */
        @FormUrlEncoded
        @POST("/api/Trade/QrcodePay/getPayoptions")
        Observable<String> requestPayOptions(
                @Field("req") String request
        );
    }

    interface Requester {
        void queryById(String id, ResponseCallback callback);
    }

    interface ResultListener {
        void onPayOptionsSuccess(ApiResponse response);
        void onPayOptionsComplete(ApiResponse response);
    }

    interface SuccessCallback {
        void onPayOptionsLoaded(String availableMethodsJson);
    }
}
