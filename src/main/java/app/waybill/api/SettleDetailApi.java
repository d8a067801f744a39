package app.waybill.api;

import assistant.common.internet.ResponseCallback;
import com.talritix.assistant.model.entity.waybill.SettleWaybillDetailInfo;

import retrofit2.http.GET;
import retrofit2.http.Query;
import rx.Observable;

public interface SettleDetailApi {

    interface Service {
        @GET("/api/Finance/Settle/settleDetail")
        Observable<String> requestSettleDetail(
                @Query("req") String request
        );
    }

    interface Requester {
        /**
         * Only the settle id is supplied, yet the Service still expects the whole request as one
         * req query value.
         */
        void loadSettleDetail(String settleId, ResponseCallback callback);
    }

    interface ResultListener {
        void onSettleDetailSuccess(SettleWaybillDetailInfo info);
        void onSettleDetailFailure(String msg);
    }

    interface SuccessCallback {
        void onLoading(String settleId);
    }
}
