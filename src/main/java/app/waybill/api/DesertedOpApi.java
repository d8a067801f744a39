/*
 * Contracts for the orderDesertedOp call: a GET carrying one req query string, a requester taking
 * an id, a type and a reason, and listener methods that both receive the full ApiResponse.
 */
package app.waybill.api;

import assistant.common.internet.ApiResponse;
import assistant.common.internet.ResponseCallback;

import retrofit2.http.GET;
import retrofit2.http.Query;
import rx.Observable;

public interface DesertedOpApi {

    interface ApiService {
        @GET("/api/Order/Order/orderDesertedOp")
        Observable<String> requestDesertedOp(
                @Query("req") String request
        );
    }

    interface Requester {
        /**
         * All three inputs are plain strings, so mixing up their order is not caught by the
         * compiler.
         */
        void rejectOrder(String odLobkId, String reType, String reason, ResponseCallback callback);
    }

    interface ResultListener {
        void commitSuccess(ApiResponse response);
        void commitFailed(ApiResponse response);
    }

    interface SuccessCallback {
        void onOpDone(String wayBillNumber, String orderNumber, String opType);
    }
}
