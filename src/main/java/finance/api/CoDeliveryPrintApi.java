/*
 * Contracts for the addCoDyTicket request; here the ErrorListener takes submitted params rather
 * than a ticket id, and the listener receives a CoDeliveryTicketPrintInfo or a message.
 */
package finance.api;

import assistant.common.internet.ResponseCallback;

import com.talritix.assistant.model.entity.agent.CoDeliveryTicketPrintInfo;

import retrofit2.http.Query;

public interface CoDeliveryPrintApi {
    public interface ErrorListener {
        void submit(String params);
    }

    public interface PrintInfoListener {
        void onPrintInfo(CoDeliveryTicketPrintInfo info);

        void onMessage(String message);
    }

    public interface AddTicketCallback {
        void addTicket(String result, ResponseCallback err);
    }

    public interface AddTicketService {
        @retrofit2.http.GET("/api/Finance/CoDelivery/addCoDyTicket")
        rx.Observable<String> addTicket(@Query("req") String query);
    }
}
