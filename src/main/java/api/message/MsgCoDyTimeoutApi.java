/*
 * Declares the CoDy order-timeout list call. Loader takes a query time, a message id and two
 * paging values, all as strings, while Service forwards only one req query string, so the four
 * values travel inside it. Listener gets an MsgOrderTimeOutBean, the same result type
 * RcpTimeoutApi uses.
 */
package api.message;

import assistant.common.internet.ApiResponse;
import assistant.common.internet.ResponseCallback;

import com.talritix.assistant.model.entity.msg.MsgOrderTimeOutBean;

import retrofit2.http.GET;
import retrofit2.http.Query;

public interface MsgCoDyTimeoutApi {

    interface Service {
        @GET("/api/Table/Search/getCoDyOrderTimeoutList")
        rx.Observable<String> getCoDyOrderTimeoutList(@Query("req") String req);
    }

    interface Loader {
        void loadCoDyTimeoutList(String queryTime, String messageId, String pageIndex, String pageSize, ResponseCallback responseCallback);
    }

    interface Listener {
        void onSuccess(MsgOrderTimeOutBean msgVisitTimeOutBean);

        void onError(ApiResponse apiResponse);
    }

    interface Callback2 {
        /**
         * Takes the same four strings as Loader.loadCoDyTimeoutList.
         * Keep the order the same when passing them through.
         */
        void onComplete(String queryTime, String messageId, String pageIndex, String pageSize);
    }

}
