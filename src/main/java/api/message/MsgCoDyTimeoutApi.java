package api.message;

import assistant.common.internet.ApiResponse;
import assistant.common.internet.ResponseCallback;

import com.talritix.assistant.model.entity.msg.MsgOrderTimeOutBean;

import retrofit2.http.GET;
import retrofit2.http.Query;

public interface MsgCoDyTimeoutApi {

    interface Service {
        @GET("/api/Table/Search/getCoDyOrderTimeoutList")
        rx.Observable<String> getCoDyOrderTimeoutList(@Query("req") String str);
    }

    interface Loader {
        void loadCoDyTimeoutList(String str, String str1, String str2, String str3, ResponseCallback responseCallback);
    }

    interface Listener {
        void onSuccess(MsgOrderTimeOutBean msgVisitTimeOutBean);

        void onError(ApiResponse apiResponse);
    }

    interface Callback2 {
        /**
         * Takes four strings, like Loader.load, but here the last two are named page and number.
         * Keep the order the same when passing them through.
         */
        void onComplete(String str, String str1, String page, String number);
    }

}
