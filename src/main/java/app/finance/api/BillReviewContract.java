/*
 * Groups the interfaces for the finance review of a bill: Callback2 takes the bill id, Request2
 * takes request JSON plus a ResponseCallback, and View2 receives the ApiResponse on success or
 * failure.
 */
package app.finance.api;

import assistant.common.internet.ApiResponse;
import assistant.common.internet.ResponseCallback;

import retrofit2.http.GET;
import retrofit2.http.Query;

import rx.Observable;

/**
 * 财务账单复核 契约接口
 * 接口：api/Finance/BillOperate/accountBillReview
 */
public interface BillReviewContract {

    interface Request2 {
        void sendReview(String v_json, ResponseCallback v_cb);
    }

    interface View2 {
        void onReviewSuccess(ApiResponse v_resp);
        void onReviewFailure(ApiResponse v_resp);
    }

    interface Callback2 {
        void review(String billId);
    }

    interface Api {
        /**
         * Like the reject call, this is a GET whose only input is the req query parameter.
         */
        @GET("/api/Finance/BillOperate/accountBillReview")
        Observable<String> reviewBill(@Query("req") String v_req);
    }

}
