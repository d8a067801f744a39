/*
 * Holds the contracts for approving orders: ApiService issues the Retrofit GET and yields the
 * response body as an Observable string, while Requester, ResultListener and SuccessCallback are
 * the plain interfaces around that call.
 */
package app.waybill.api;

import assistant.common.internet.ApiResponse;
import assistant.common.internet.ResponseCallback;

import retrofit2.http.GET;
import retrofit2.http.Query;
import rx.Observable;

public interface AuditPassApi {

    interface ApiService {
        /**
         * The leading slash makes Retrofit resolve this path from the base URL's host root.
         */
        @GET("/api/Order/OrderModify/auditPass")
        Observable<String> requestAuditPass(
                @Query("req") String request
        );
    }

    interface Requester {
        void passOrders(String ids, String opinion, ResponseCallback callback);
    }

    interface ResultListener {
        void onPassSuccess(ApiResponse response);
        void onPassFailed(String message);
    }

    interface SuccessCallback {
        void passAudit(String ids, String opinion);
    }
}
