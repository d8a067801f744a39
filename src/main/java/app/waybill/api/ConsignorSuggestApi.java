/*
 * Same shape as the consignee suggestion contracts but for consignors: one GET with a req query
 * string, a requester taking an id, a query and a customer type, and listener methods for an
 * untyped result or a message.
 */
package app.waybill.api;

import assistant.common.internet.ResponseCallback;

import retrofit2.http.GET;
import retrofit2.http.Query;
import rx.Observable;

public interface ConsignorSuggestApi {

    interface ApiService {
        /**
         * Each subscription to the Observable sends a fresh GET.
         */
        @GET("/api/Table/Suggest/consignor")
        Observable<String> requestConsignorSuggest(
                @Query("req") String request
        );
    }

    interface Requester {
        void searchCustomers(String startId, String query, String customerType, ResponseCallback callback);
    }

    interface ResultListener {
        void onConsignorsLoaded(Object suggestions);
        void onConsignorsFailed(String message);
    }

    interface SuccessCallback {
        void onSuggestionsLoaded(String ref, String query, String customerType);
    }
}
