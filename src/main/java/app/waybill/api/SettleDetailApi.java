/*
 * Contracts for the settleDetail call: a GET with one req query string that returns text, a
 * listener receiving a parsed SettleWaybillDetailInfo or a message, and a callback taking one id.
 */
package app.waybill.api;

import assistant.common.internet.ResponseCallback;
import com.talritix.assistant.model.entity.waybill.SettleWaybillDetailInfo;

import retrofit2.http.GET;
import retrofit2.http.Query;
import rx.Observable;

public interface SettleDetailApi {

    interface ApiService {
        /**
         * Nothing is sent until the Observable is subscribed.
         */
        @GET("/api/Finance/Settle/settleDetail")
        Observable<String> requestSettleDetail(
                @Query("req") String request
        );
    }

    interface Requester {
        void querySettleDetail(String params, ResponseCallback callback);
    }

    interface ResultListener {
        void onSettleDetailSuccess(SettleWaybillDetailInfo info);
        void onSettleDetailFailure(String msg);
    }

    interface SuccessCallback {
        void onLoading(String settleId);
    }
}
