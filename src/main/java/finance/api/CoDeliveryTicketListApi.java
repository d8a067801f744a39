/*
 * Contracts for the ticket list search, which sends a tpl query parameter alongside req and emits
 * the raw body; the listener receives a CoDeliveryTicketInfo or a message.
 */
package finance.api;

import assistant.common.internet.ResponseCallback;

import com.talritix.assistant.model.entity.agent.CoDeliveryTicketInfo;

import retrofit2.http.Query;

public interface CoDeliveryTicketListApi {

    public interface TicketListListener {
        void onTicket(CoDeliveryTicketInfo info);

        void onMessage(String message);
    }

    public interface TicketListCallback {
        void searchTicketList(String result, ResponseCallback err);
    }

    public interface ErrorListener {
        void request(String query);
    }

    public interface TicketListService {
        @retrofit2.http.GET("/api/Table/Search/coDyTicketList")
        rx.Observable<String> searchTicketList(@Query("req") String query, @Query("tpl") String tpl);
    }
}
