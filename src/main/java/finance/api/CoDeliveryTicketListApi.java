package finance.api;

import assistant.common.internet.ResponseCallback;

import com.talritix.assistant.model.entity.agent.CoDeliveryTicketInfo;

import e6.t_2;

public interface CoDeliveryTicketListApi {

    public interface TicketListListener {
        void onTicket(CoDeliveryTicketInfo info);

        void onMessage(String message);
    }

    public interface TicketListCallback {
        void onTicketListResult(String result, ResponseCallback err);
    }

    public interface ErrorListener {
        void onError(String message);
    }

    /**
     * Unlike the Finance paths, this search takes a second String, tpl, next to the query.
     */
    public interface TicketListService {
        @e6.f_2("/api/Table/Search/coDyTicketList")
        rx.f_2<String> searchTicketList(@t_2("req") String query, @t_2("tpl") String tpl);
    }
}
