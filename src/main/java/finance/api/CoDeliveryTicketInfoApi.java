package finance.api;

import assistant.common.internet.ResponseCallback;

import com.talritix.assistant.model.entity.agent.TicketInfo;

import e6.t_2;

import java.util.ArrayList;

public interface CoDeliveryTicketInfoApi {
    /**
     * This ErrorListener receives a list of strings instead of the single message the sibling
     * interfaces use.
     */
    public interface ErrorListener {
        void onError(ArrayList<String> list);
    }

    public interface TicketInfoListener {
        void onTicketInfo(TicketInfo info);

        void onMessage(String message);
    }

    public interface TicketInfoCallback {
        void onTicketInfoResult(String result, ResponseCallback err);
    }

    public interface TicketInfoService {
        @e6.f_2("/api/Finance/CoDelivery/getCoDyTicketInfo")
        rx.f_2<String> getTicketInfo(@t_2("req") String query);
    }
}
