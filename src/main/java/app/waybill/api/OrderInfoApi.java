/*
 * Contracts for loading order info: a GET that sends req and tpl as query parameters and returns
 * text, a requester taking two ids, and a listener receiving a parsed WaybillBillingInfo or the
 * raw ApiResponse.
 */
package app.waybill.api;

import assistant.common.internet.ApiResponse;
import assistant.common.internet.ResponseCallback;
import com.talritix.assistant.model.entity.waybill.WaybillBillingInfo;

import retrofit2.http.GET;
import retrofit2.http.Query;
import rx.Observable;

public interface OrderInfoApi {

    interface ApiService {
        @GET("/api/Order/Order/oinfo")
        Observable<String> requestOrderInfo(
                @Query("req") String request,
                @Query("tpl") String template
        );
    }

    interface Requester {
        void queryOrderInfo(String od_link_id, String query_num, ResponseCallback callback);
    }

    interface ResultListener {
        void onSuccess(WaybillBillingInfo info);
        void onComplete(ApiResponse response);
    }

    interface SuccessCallback {
        void onInfoLoaded(String odLinkId, String queryNum);
    }
}
