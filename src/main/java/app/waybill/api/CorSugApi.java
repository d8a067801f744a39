/*
 * Contracts for the corSug suggestion call. Requester and SuccessCallback deal in Gson JsonObject
 * values rather than prebuilt strings, while ApiService still sends one req query string by GET.
 */
package app.waybill.api;

import assistant.common.internet.ApiResponse;

import assistant.common.internet.ResponseCallback;
import com.google.gson.JsonObject;

import retrofit2.http.GET;
import retrofit2.http.Query;
import rx.Observable;

public interface CorSugApi {

    interface ApiService {
        /**
         * With no leading slash this path resolves against the base URL's own path, unlike the
         * other endpoints in this package, which start from the host root.
         */
        @GET("api/Basic/Nsug/corSug")
        Observable<String> requestCorSug(
                @Query("req") String request
        );
    }

    interface Requester {
        void queryCorSug(JsonObject params, ResponseCallback callback);
    }

    interface ResultListener {
        void onSuggestionsLoaded(Object suggestions);
        void onOrderCheckMessage(ApiResponse response);
    }

    interface SuccessCallback {
        void onSuggestionsLoaded(JsonObject rawJson);
    }
}
