/*
 * Declares the retrofit GET call for a payment record list from one req query value. Its callbacks
 * start the call from order and category fields, hand back the raw result, and deliver a
 * BIPaymentBean or an error message.
 */
package app.report;

import assistant.common.internet.ResponseCallback;

import com.talritix.assistant.model.entity.report.BIPaymentBean;

import retrofit2.http.Query;

public interface PayListApi {

    public interface PayListService {
        @retrofit2.http.GET("/api/Table/Search/payRecListApp")
        rx.Observable<String> getPayRecordList(@Query("req") String reqData);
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
