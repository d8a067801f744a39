package finance.api;

import assistant.common.internet.ResponseCallback;

import com.talritix.assistant.model.entity.agent.TicketPaidCheckInfo;

import e6.t_2;

/**
 * Types for the ticketPaidCheck path. The listener gets either a parsed TicketPaidCheckInfo or
 * plain text, and errors go to ErrorListener.
 */
public interface CoDeliveryPaidCheckApi {
    public interface ErrorListener {
        void onError(String message);
    }

    public interface PaidCheckListener {
        void onCheckInfo(TicketPaidCheckInfo info);

        void onMessage(String message);
    }

    public interface PaidCheckCallback {
        void onPaidCheckResult(String result, ResponseCallback err);
    }

    public interface PaidCheckService {
        @e6.f_2("/api/Finance/CoDelivery/ticketPaidCheck")
        rx.f_2<String> paidCheck(@t_2("req") String query);
    }
}
