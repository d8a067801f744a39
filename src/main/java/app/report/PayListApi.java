package app.report;

import assistant.common.internet.ResponseCallback;

import com.talritix.assistant.model.entity.report.BIPaymentBean;

import e6.t_2;

public interface PayListApi {

    public interface PayListService {
        /**
         * Separate path from PayRecordApi's payRecApp; the req string goes out and the raw reply
         * string comes back.
         */
        @e6.f_2("/api/Table/Search/payRecListApp")
        rx.f_2<String> getPayRecordList(@t_2("req") String reqData);
    }

    public interface PayListCallbacks {
        void onPaymentData(BIPaymentBean data);
        void onPayListError(String message);

    }

    public interface PayListResultCallback {
        void onPayListResult(String result, ResponseCallback callback);
    }

    public interface PayListListener {
        void onPayList(String cid, String cdid, String pid, String orderType, String orderId, String name, String type, String categorys, boolean isCreditType);

    }


}
