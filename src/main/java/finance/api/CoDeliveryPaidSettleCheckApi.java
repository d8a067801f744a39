/*
 * Contracts for the paid-settle check request: the Retrofit GET sends req and emits the raw body
 * string, the callback receives it, and the listener gets a CoDeliveryPaidSettleCheckInfo or a
 * message.
 */
package finance.api;

import assistant.common.internet.ResponseCallback;

import com.talritix.assistant.model.entity.agent.CoDeliveryPaidSettleCheckInfo;

import retrofit2.http.Query;

public interface CoDeliveryPaidSettleCheckApi {
    public interface ErrorListener {
        void request(String ticketId);
    }

    public interface PaidSettleCheckListener {
        void onCheckInfo(CoDeliveryPaidSettleCheckInfo info);

        void onMessage(String message);
    }

    public interface PaidSettleCheckCallback {
        void checkPaidSettle(String result, ResponseCallback err);
    }

    public interface PaidSettleCheckService {
        @retrofit2.http.GET("/api/Finance/CoDelivery/ticketPaidSettleCheck")
        rx.Observable<String> checkPaidSettle(@Query("req") String query);
    }
}
