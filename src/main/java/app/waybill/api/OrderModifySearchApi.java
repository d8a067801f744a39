/*
 * Contracts for the orderModifySearch call: a GET with one req query string that returns the body
 * as text, a listener taking an ApiResponse or a message, and a callback taking an order number
 * and a from string.
 */
package app.waybill.api;

import assistant.common.internet.ApiResponse;
import assistant.common.internet.ResponseCallback;

import retrofit2.http.GET;
import retrofit2.http.Query;
import rx.Observable;

public interface OrderModifySearchApi {

    interface ApiService {
        @GET("/api/Order/OrderModify/orderModifySearch")
        Observable<String> requestOrderModifySearch(
                @Query("req") String request
        );
    }

    interface Requester {
        void modifyOrder(String clientId, String orderTp, ResponseCallback callback);
    }

    interface ResultListener {
        void onComplete(ApiResponse response);
        void onFailure(String message);
    }

    interface SuccessCallback {
        void loadEditData(String orderNum, String from);
    }
}
