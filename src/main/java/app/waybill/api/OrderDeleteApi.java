/*
 * Contracts for the orderDelete call: a GET with one req query string that emits the body as text,
 * a requester taking a single id, and listener methods that both receive the full ApiResponse.
 */
package app.waybill.api;

import assistant.common.internet.ApiResponse;
import assistant.common.internet.ResponseCallback;

import retrofit2.http.GET;
import retrofit2.http.Query;
import rx.Observable;

public interface OrderDeleteApi {

    interface ApiService {
        @GET("/api/Order/Order/orderDelete")
        Observable<String> requestOrderDelete(
                @Query("req") String request
        );
    }

    interface Requester {
        void queryBasicInfo(String od_basic_id, ResponseCallback callback);
    }

    interface ResultListener {
        void onComplete(ApiResponse response);
        void onDeleteFailed(ApiResponse response);
    }

    interface SuccessCallback {
        void onDeleted(String req);
    }
}
