/*
 * Contracts for the ticket paid-settle request, whose listener hears only completion or a failure
 * message rather than a parsed info object; the Retrofit GET emits the raw body.
 */
package finance.api;

import assistant.common.internet.ResponseCallback;

import retrofit2.http.Query;

public interface CoDeliveryPaidSettleApi {

    public interface ErrorListener {
        void request(String ticketId);
    }

    public interface SettleListener {
        void onComplete();

        void onSettleFailed(String message);
    }

    public interface SettleCallback {
        void paidSettle(String result, ResponseCallback err);
    }

    public interface SettleService {
        @retrofit2.http.GET("/api/Finance/CoDelivery/ticketPaidSettle")
        rx.Observable<String> paidSettle(@Query("req") String query);
    }
}
