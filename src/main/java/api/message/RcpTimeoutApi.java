/*
 * Declares the Rcp order-timeout list call, shaped like MsgCoDyTimeoutApi: Loader takes query
 * time, message id and two paging values as strings, Service sends one req query string, and
 * Listener receives an MsgOrderTimeOutBean or an ApiResponse.
 */
package api.message;

import assistant.common.internet.ApiResponse;
import assistant.common.internet.ResponseCallback;

import com.talritix.assistant.model.entity.msg.MsgOrderTimeOutBean;

import retrofit2.http.GET;
import retrofit2.http.Query;

public interface RcpTimeoutApi {
    interface Loader {
        void loadRcpTimeoutList(String queryTime, String messageId, String pageIndex, String pageSize, ResponseCallback listener);
    }

    interface Listener {
        void onSuccess(MsgOrderTimeOutBean model);

        void onError(ApiResponse result);
    }

    interface Callback2 {
        /**
         * Takes the same four strings as Loader.loadRcpTimeoutList, in the same order.
         */
        void onComplete(String queryTime, String messageId, String pageIndex, String pageSize);
    }

    interface Service {
        /**
         * Only req is sent, so the four Loader values reach the server through it.
         */
        @GET("/api/Table/Search/getRcpOrderTimeoutList")
        rx.Observable<String> getRcpOrderTimeoutList(@Query("req") String req);
    }
}
