/*
 * Groups the interfaces for fetching a bill's payment info: Callback2 starts from a bill id,
 * Request2 takes request JSON plus a ResponseCallback, and View2 splits success from failure.
 */
package app.finance.api;

import assistant.common.internet.ApiResponse;
import assistant.common.internet.ResponseCallback;

import retrofit2.http.GET;
import retrofit2.http.Query;

import rx.Observable;

/**
 * 账单支付信息 契约接口
 * 接口：api/Finance/EmployeeAccount/getBillPayInfo
 */
public interface BillPayInfoContract {

    interface Request2 {
        void sendPayInfo(String v_json, ResponseCallback v_cb);
    }

    interface View2 {
        void onPayInfoLoaded(ApiResponse v_resp);
        void onPayInfoFailure(ApiResponse v_resp);
    }

    interface Callback2 {
        void loadPayInfo(String billId);
    }

    interface Api {
        /**
         * The whole request travels URL-encoded as the single req query parameter.
         */
        @GET("/api/Finance/EmployeeAccount/getBillPayInfo")
        Observable<String> queryBillPayInfo(@Query("req") String v_req);
    }

}
