package finance.api;

import assistant.common.internet.ResponseCallback;

import e6.t_2;

/**
 * Types for the ticketPaidSettle path. Completion carries no data, and text arrives only through
 * onMessage.
 */
public interface CoDeliveryPaidSettleApi {

    public interface ErrorListener {
        void onError(String message);
    }

    public interface SettleListener {
        void onComplete();

        void onMessage(String message);
    }

    public interface SettleCallback {
        void onSettleResult(String result, ResponseCallback err);
    }

    public interface SettleService {
        @e6.f_2("/api/Finance/CoDelivery/ticketPaidSettle")
        rx.f_2<String> paidSettle(@t_2("req") String query);
    }
}
