package api.message;

import assistant.common.internet.ApiResponse;
import assistant.common.internet.ResponseCallback;

import com.talritix.assistant.model.entity.msg.MsgOrderTimeOutBean;

import retrofit2.http.GET;
import retrofit2.http.Query;

public interface RcpTimeoutApi {
    interface Loader {
        void loadRcpTimeoutList(String ago_hour, String to_date, String address, String page_info, ResponseCallback listener);
    }

    interface Listener {
        void onSuccess(MsgOrderTimeOutBean model);

        void onError(ApiResponse result);
    }

    interface Callback2 {
        /**
         * The argument order differs from load8 (ago_hour, to_date, address, page_info). Here page
         * and number come first, and to_date is absent.
         */
        void onComplete(String page, String number, String ago_hour, String address);
    }

    interface Service {
        @GET("/api/Table/Search/getRcpOrderTimeoutList")
        rx.Observable<String> getRcpOrderTimeoutList(@Query("req") String req);
    }
}
