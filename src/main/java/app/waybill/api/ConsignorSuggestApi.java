package app.waybill.api;

import assistant.common.internet.ResponseCallback;

import retrofit2.http.GET;
import retrofit2.http.Query;
import rx.Observable;

public interface ConsignorSuggestApi {

    interface Service {
        @GET("/api/Table/Suggest/consignor")
        Observable<String> requestConsignorSuggest(
                @Query("req") String request
        );
    }

    interface Requester {
        /**
         * Same shape as ConsigneeSuggestApi. The query and callbackId reappear in
         * onSuggestionsLoaded, so replies can be told apart by request.
         */
        void loadConsignorSuggest(String version, String query, String callbackId, ResponseCallback callback);
    }

    interface ResultListener {
        void onConsignorSuggestSuccess(Object suggestions);
        void onConsignorSuggestFailure(String message);
    }

    interface SuccessCallback {
        void onSuggestionsLoaded(String query, String callbackId, String rawJson);
    }
}
