package finance.api;

import assistant.common.internet.ResponseCallback;

import com.talritix.assistant.model.entity.agent.CoDeliveryTicketPrintInfo;

import e6.t_2;

/**
 * Types for the addCoDyTicket path. The service is typed on String, so parsing into
 * CoDeliveryTicketPrintInfo happens outside it.
 */
public interface CoDeliveryPrintApi {
    public interface ErrorListener {
        void onError(String message);
    }

    public interface PrintInfoListener {
        void onPrintInfo(CoDeliveryTicketPrintInfo info);

        void onMessage(String message);
    }

    public interface AddTicketCallback {
        void onAddTicketResult(String result, ResponseCallback err);
    }

    public interface AddTicketService {
        @e6.f_2("/api/Finance/CoDelivery/addCoDyTicket")
        rx.f_2<String> addTicket(@t_2("req") String query);
    }
}
