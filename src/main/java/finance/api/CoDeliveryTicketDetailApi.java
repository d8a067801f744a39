package finance.api;

import assistant.common.internet.ResponseCallback;

import com.talritix.assistant.model.entity.agent.CoDeliveryTicketDetailInfo;

import e6.t_2;

/**
 * Types for the getTicketDetail path. The callback gets the raw String result together with a
 * ResponseCallback for the error side.
 */
public interface CoDeliveryTicketDetailApi {
    public interface ErrorListener {
        void onError(String message);
    }

    public interface DetailListener {
        void onDetail(CoDeliveryTicketDetailInfo info);

        void onMessage(String message);
    }

    public interface DetailCallback {
        void onDetailResult(String result, ResponseCallback err);
    }

    public interface DetailService {
        @e6.f_2("/api/Finance/CoDelivery/getTicketDetail")
        rx.f_2<String> getTicketDetail(@t_2("req") String query);
    }
}
