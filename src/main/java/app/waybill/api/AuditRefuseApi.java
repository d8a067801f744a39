/*
 * Matches the approve contracts but for refusing orders: a Retrofit GET carrying one req query
 * string, plus requester, listener and callback interfaces whose methods pass ids with a text
 * opinion or reason.
 */
package app.waybill.api;

import assistant.common.internet.ApiResponse;
import assistant.common.internet.ResponseCallback;

import retrofit2.http.GET;
import retrofit2.http.Query;
import rx.Observable;

public interface AuditRefuseApi {

    interface ApiService {
        /**
         * No request leaves until the returned Observable is subscribed, and each new subscriber
         * sends it again.
         */
        @GET("/api/Order/OrderModify/auditRefuse")
        Observable<String> requestAuditRefuse(
                @Query("req") String request
        );
    }

    interface Requester {
        void auditOrders(String ids, String opinion, ResponseCallback callback);
    }

    interface ResultListener {
        void onRefuseSuccess(ApiResponse response);
        void onRefuseFailed(String message);
    }

    interface SuccessCallback {
        void refuseAudit(String ids, String reason);
    }
}
