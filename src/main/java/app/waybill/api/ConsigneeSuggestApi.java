package app.waybill.api;

import assistant.common.internet.ResponseCallback;

import retrofit2.http.GET;
import retrofit2.http.Query;
import rx.Observable;

public interface ConsigneeSuggestApi {

    interface Service {
        @GET("/api/Table/Suggest/consignee")
        Observable<String> requestConsigneeSuggest(
                @Query("req") String request
        );
    }

    interface Requester {
        /**
         * callbackId and query also appear in onSuggestionsLoaded, which lets a caller match a
         * reply to the request that produced it.
         */
        void loadConsigneeSuggest(String version, String query, String callbackId, ResponseCallback callback);
    }

    interface ResultListener {
        void onConsigneeSuggestSuccess(Object suggestions);
        void onConsigneeSuggestFailure(String message);
    }

    interface SuccessCallback {
        void onSuggestionsLoaded(String query, String callbackId, String rawJson);
    }
}
