/*
 * Groups the interfaces for settling bills: Callback2 takes an already built req string rather
 * than a bill id, Request2 sends JSON with a ResponseCallback, and View2 receives success or
 * failure.
 */
package app.finance.api;

import assistant.common.internet.ApiResponse;
import assistant.common.internet.ResponseCallback;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import rx.Observable;

/**
 * 账单结算 契约接口
 * 接口：api/Finance/BillOperate/accountBillSettle
 */
public interface BillSettleContract {

    interface Request2 {
        void sendSettle(String v_json, ResponseCallback v_cb);
    }

    interface View2 {
        void onSettleSuccess(ApiResponse v_resp);
        void onSettleFailure(ApiResponse v_resp);
    }

    interface Callback2 {
        void settle(String req);
    }

    interface Api {
        /**
         * As a form-encoded POST, req goes in the request body, not the URL.
         */
        @FormUrlEncoded
        @POST("/api/Finance/BillOperate/accountBillSettle")
        Observable<String> settleBill(@Field("req") String v_req);
    }

}
