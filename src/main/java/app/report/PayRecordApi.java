/*
 * Declares the retrofit GET call on the payRecApp path from one req query value. Its callbacks
 * start the call, pass back the raw result, and deliver a BIReceiptPaymentBean or an error
 * message.
 */
package app.report;

import assistant.common.internet.ResponseCallback;

import com.talritix.assistant.model.entity.report.BIReceiptPaymentBean;

import retrofit2.http.Query;

/**
 * 获取收/付款记录
 */
public interface PayRecordApi {

    public interface PayRecordService {
        @retrofit2.http.GET("/api/Table/Search/payRecApp")
        rx.Observable<String> getPayRecordApp(@Query("req") String reqData);
    }

    public interface PayRecordCallbacks {
        public void onPayRecordData(BIReceiptPaymentBean data);
        public void onPayRecordError(String message);
    }

    public interface PayRecordResultCallback {
         void onPayRecordResult(String result, ResponseCallback callback);
    }

    public interface PayRecordListener {
         void onPayRecord(String cid, String cdid, String pid, String orderNumber, String orderId, boolean isSrc);
    }

}
