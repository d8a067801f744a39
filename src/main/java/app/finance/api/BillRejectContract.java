/*
 * Groups the interfaces for rejecting a finance bill: Callback2 takes the bill id, Request2 takes
 * request JSON plus a ResponseCallback, and View2 receives the ApiResponse on success or failure.
 */
package app.finance.api;

import assistant.common.internet.ApiResponse;
import assistant.common.internet.ResponseCallback;

import retrofit2.http.GET;
import retrofit2.http.Query;

import rx.Observable;

/**
 * 财务账单驳回 契约接口
 * 接口：api/Finance/BillOperate/accountBillReject
 */
public interface BillRejectContract {

    interface Request2 {
        void sendReject(String v_json, ResponseCallback v_cb);
    }

    interface View2 {
        void onRejectSuccess(ApiResponse v_resp);
        void onRejectFailure(ApiResponse v_resp);
    }

    interface Callback2 {
        void reject(String billId);
    }

    interface Api {
        /**
         * The reject is sent as a GET, with all input in the req query parameter.
         */
        @GET("/api/Finance/BillOperate/accountBillReject")
        Observable<String> rejectBill(@Query("req") String v_req);
    }

}
