/*
 * Contracts for the ticket info request: the ErrorListener takes a list of strings, the raw body
 * from the Retrofit GET reaches the callback, and the listener gets a TicketInfo or a failure
 * message.
 */
package finance.api;

import assistant.common.internet.ResponseCallback;

import com.talritix.assistant.model.entity.agent.TicketInfo;

import retrofit2.http.Query;

import java.util.ArrayList;

public interface CoDeliveryTicketInfoApi {
    public interface ErrorListener {
        void requestTicketInfo(ArrayList<String> list);
    }

    public interface TicketInfoListener {
        void onTicketInfo(TicketInfo info);

        void onTicketInfoFailed(String message);
    }

    public interface TicketInfoCallback {
        void getTicketInfo(String result, ResponseCallback err);
    }

    public interface TicketInfoService {
        @retrofit2.http.GET("/api/Finance/CoDelivery/getCoDyTicketInfo")
        rx.Observable<String> getTicketInfo(@Query("req") String query);
    }
}
