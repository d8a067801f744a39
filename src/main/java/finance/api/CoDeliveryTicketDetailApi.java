/*
 * Contracts for the ticket detail request: the Retrofit GET sends req and emits the raw body, the
 * callback receives that string, and the listener gets a CoDeliveryTicketDetailInfo or a failure
 * message.
 */
package finance.api;

import assistant.common.internet.ResponseCallback;

import com.talritix.assistant.model.entity.agent.CoDeliveryTicketDetailInfo;

import retrofit2.http.Query;

public interface CoDeliveryTicketDetailApi {
    public interface ErrorListener {
        void request(String ticketId);
    }

    public interface DetailListener {
        void onDetail(CoDeliveryTicketDetailInfo info);

        void onDetailFailed(String message);
    }

    public interface DetailCallback {
        void getTicketDetail(String result, ResponseCallback err);
    }

    public interface DetailService {
        @retrofit2.http.GET("/api/Finance/CoDelivery/getTicketDetail")
        rx.Observable<String> getTicketDetail(@Query("req") String query);
    }
}
