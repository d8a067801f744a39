/*
 * Contracts for the orderModify call: a GET carrying req and raw as query parameters, a requester
 * taking one bill number, and a listener receiving either a message string or the full
 * ApiResponse.
 */
package app.waybill.api;

import assistant.common.internet.ApiResponse;
import assistant.common.internet.ResponseCallback;

import retrofit2.http.GET;
import retrofit2.http.Query;
import rx.Observable;

public interface OrderModifyApi {

    interface ApiService {
        /**
         * Both values are URL-encoded into the query string.
         */
        @GET("/api/Order/OrderModify/orderModify")
        Observable<String> requestOrderModify(
                @Query("req") String request,
                @Query("raw") String raw
        );
    }

    interface Requester {
        void loadSettleList(String billNum, ResponseCallback callback);
    }

    interface ResultListener {
        void onModifySuccess(String message);
        void onModifyError(ApiResponse response);
    }

    interface SuccessCallback {
        void onModified(String req);
    }
}
