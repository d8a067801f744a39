/*
 * Contracts for the ticket paid-check request: a Retrofit GET returning the raw body, a callback
 * taking that string, and a listener receiving a parsed TicketPaidCheckInfo or a message.
 */
package finance.api;

import assistant.common.internet.ResponseCallback;

import com.talritix.assistant.model.entity.agent.TicketPaidCheckInfo;

import retrofit2.http.Query;

public interface CoDeliveryPaidCheckApi {
    public interface ErrorListener {
        void request(String ticketId);
    }

    public interface PaidCheckListener {
        void onCheckInfo(TicketPaidCheckInfo info);

        void onMessage(String message);
    }

    public interface PaidCheckCallback {
        void paidCheck(String result, ResponseCallback err);
    }

    public interface PaidCheckService {
        @retrofit2.http.GET("/api/Finance/CoDelivery/ticketPaidCheck")
        rx.Observable<String> paidCheck(@Query("req") String query);
    }
}
