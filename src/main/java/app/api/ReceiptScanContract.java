/*
 * Receipt scanning: the listener and callback take a scanned code and a count, but the Api accepts
 * one req string, so both values have to be combined into it before the POST; replies come through
 * a ResponseCallback.
 */
package app.api;

import assistant.common.internet.ApiResponse;
import assistant.common.internet.ResponseCallback;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import rx.Observable;

/**
 * Contract：PDA 回单扫描。
 * 纯接口 — 方法签名 + 内嵌 View / Listener / Callback / Api。
 * Api 走 POST @FormUrlEncoded + 单字段 "req"。
 */
public interface ReceiptScanContract {
    interface ReceiptScanContractView {
        void showReceiptScanSuccess(ApiResponse resp);

        void showReceiptScanError(ApiResponse resp);
    }

    interface ReceiptScanContractListener {
        void submitReceiptScan(String codeInfo, int count);
    }

    interface ReceiptScanContractCallback {
        void fetchReceiptScan(String codeInfo, int count, ResponseCallback listener);
    }

    interface ReceiptScanContractApi {
        @FormUrlEncoded
        @POST("/japi/cmm-batch/batch/receiptScan")
        Observable<String> requestReceiptScan(
                @Field("req") String req
        );
    }
}
