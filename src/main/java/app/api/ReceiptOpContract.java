/*
 * Receipt operation: a JSON string from the listener fits the callback, which replies through a
 * ResponseCallback, and the Api posts it as form field req; the view gets success or error as an
 * ApiResponse.
 */
package app.api;

import assistant.common.internet.ApiResponse;
import assistant.common.internet.ResponseCallback;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import rx.Observable;

/**
 * Contract：PDA 回单操作。
 * 纯接口 — 方法签名 + 内嵌 View / Listener / Callback / Api。
 *
 * <p>Api 走 POST @FormUrlEncoded @Field("req")。</p>
 */
public interface ReceiptOpContract {
    interface ReceiptOpContractView {
        void showReceiptOpSuccess(ApiResponse resp);

        void showReceiptOpError(ApiResponse resp);
    }

    interface ReceiptOpContractListener {
        void submitReceiptOp(String reqJsonStr);
    }

    interface ReceiptOpContractCallback {
        void fetchReceiptOp(String reqJsonStr, ResponseCallback listener);
    }

    interface ReceiptOpContractApi {
        /**
         * Form encoding puts req, URL-encoded, into the POST body rather than the URL.
         */
        @FormUrlEncoded
        @POST("/api/Order/Receipt/receiptOp")
        Observable<String> requestReceiptOp(
                @Field("req") String req
        );
    }
}
