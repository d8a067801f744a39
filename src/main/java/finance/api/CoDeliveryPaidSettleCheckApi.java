package finance.api;

import assistant.common.internet.ResponseCallback;

import com.talritix.assistant.model.entity.agent.CoDeliveryPaidSettleCheckInfo;

import e6.t_2;

/**
 * Types for the ticketPaidSettleCheck path. The listener gets either a parsed
 * CoDeliveryPaidSettleCheckInfo or plain text, and errors go to ErrorListener.
 */
public interface CoDeliveryPaidSettleCheckApi {
    public interface ErrorListener {
        void onError(String message);
    }

    public interface PaidSettleCheckListener {
        void onCheckInfo(CoDeliveryPaidSettleCheckInfo info);

        void onMessage(String message);
    }

    public interface PaidSettleCheckCallback {
        void onPaidSettleCheckResult(String result, ResponseCallback err);
    }

    public interface PaidSettleCheckService {
        @e6.f_2("/api/Finance/CoDelivery/ticketPaidSettleCheck")
        rx.f_2<String> checkPaidSettle(@t_2("req") String query);
    }
}
