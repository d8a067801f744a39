/*
 * Contracts for consignee suggestions: a GET that sends one req query string and emits the body as
 * text. The requester, listener and callback interfaces each carry a query and a customer type as
 * strings.
 */
package app.waybill.api;

import assistant.common.internet.ResponseCallback;

import retrofit2.http.GET;
import retrofit2.http.Query;
import rx.Observable;

public interface ConsigneeSuggestApi {

    interface ApiService {
        @GET("/api/Table/Suggest/consignee")
        Observable<String> requestConsigneeSuggest(
                @Query("req") String request
        );
    }

    interface Requester {
        /**
         * The three string parameters share a type, so their order is not checked at compile time.
         */
        void searchConsignees(String corId, String query, String customerType, ResponseCallback callback);
    }

    interface ResultListener {
        void onConsigneesLoaded(Object suggestions);
        void onConsigneesFailed(String message);
    }

    interface SuccessCallback {
        void onSuggestionsLoaded(String ref, String query, String customerType);
    }
}
