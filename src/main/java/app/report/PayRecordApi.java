package app.report;

import assistant.common.internet.ResponseCallback;

import com.talritix.assistant.model.entity.report.BIReceiptPaymentBean;

import e6.t_2;

/**
 * 获取收/付款记录
 */
public interface PayRecordApi {

    public interface PayRecordService {
        /**
         * payRecApp is a different path from PayListApi's payRecListApp; the request is one req
         * string and the reply is unparsed.
         */
        @e6.f_2("/api/Table/Search/payRecApp")
        rx.f_2<String> getPayRecordApp(@t_2("req") String reqData);
    }

    public interface PayRecordCallbacks {
        public void onPayRecordData(BIReceiptPaymentBean data);
        public void onPayRecordError(String message);
    }

    public interface PayRecordResultCallback {
         void onPayRecordResult(String result, ResponseCallback callback);
    }

    public interface PayRecordListener {
         /**
          * isSrc is the only flag; every identifier is passed as a string.
          */
         void onPayRecord(String cid, String cdid, String pid, String orderNumber, String orderId, boolean isSrc);
    }

}
