package app.waybill.api;

import assistant.common.internet.ApiResponse;
import assistant.common.internet.ResponseCallback;

import retrofit2.http.GET;
import retrofit2.http.Query;
import rx.Observable;

public interface DesertedOpApi {

    interface Service {
        @GET("/api/Order/Order/orderDesertedOp")
        Observable<String> requestDesertedOp(
                @Query("req") String request
        );
    }

    interface Requester {
        /**
         * The waybill number, order number and op type must all fit into the single req query
         * value the Service accepts.
         */
        void loadDesertedOp(String wayBillNumber, String orderNumber, String opType, ResponseCallback callback);
    }

    interface ResultListener {
        void onDesertedOpComplete(ApiResponse pBean);
        void onDesertedOpSuccess(ApiResponse pBean);
    }

    interface SuccessCallback {
        void onOpDone(String wayBillNumber, String orderNumber, String opType);
    }
}
