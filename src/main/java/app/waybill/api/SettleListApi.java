/*
 * Contracts for the settleList search: a GET with one req query string, a requester taking a bill
 * number, a listener receiving a parsed SettleWaybillHistoryInfo or a message, and a callback
 * taking one string.
 */
package app.waybill.api;

import assistant.common.internet.ResponseCallback;
import com.talritix.assistant.model.entity.waybill.SettleWaybillHistoryInfo;

import retrofit2.http.GET;
import retrofit2.http.Query;
import rx.Observable;

public interface SettleListApi {

    interface ApiService {
        @GET("/api/Table/Search/settleList")
        Observable<String> requestSettleList(
                @Query("req") String request
        );
    }

    interface Requester {
        void cancelOrder(String billNum, ResponseCallback callback);
    }

    interface ResultListener {
        void onSettleListSuccess(SettleWaybillHistoryInfo info);
        void onSettleListFailure(String msg);
    }

    interface SuccessCallback {
        void onFinish(String reqJson);
    }
}
