/*
 * Collects the pre-settlement check. The service sends one req query string to the onBillBuilding
 * path and returns raw text. The response callback is keyed by a bill number, and the view
 * receives either a SettleWaybillConfirmInfo or a plain error string.
 */
package app.waybill.api;

import assistant.common.internet.ResponseCallback;

import com.talritix.assistant.model.entity.waybill.SettleWaybillConfirmInfo;

import retrofit2.http.GET;
import retrofit2.http.Query;

public interface SettleConfirmContract {

    /* *********************************************
    *                 模型部分
    ******************************************** */

    /**
     * 获取运单结算信息 Service
     */
    interface SettleBillService {
        @GET("/api/Finance/Settle/onBillBuilding")
        rx.Observable<String> fetchBillBuilding(@Query("req") String reqStr);
    }

    /**
     * 获取运单结算信息 ResponseCallback
     */
    interface SettleResponseCallback {
        /**
         * Takes a billNum rather than the full req, so the implementation builds the request
         * string before calling the service.
         */
        void restoreOrder(String billNum, ResponseCallback callback);
    }

    /* *********************************************
    *                  视图部分
    ******************************************** */

    /**
     * 结算之前的验证信息
     */
    interface SettleConfirmView {
        void showError(String error);
        /**
         * A successful check arrives as one SettleWaybillConfirmInfo object.
         */
        void showConfirmInfo(SettleWaybillConfirmInfo billInfos);
    }

    /**
    * 信息回调
    */
    interface SettleCallback {
        void onError(String error);
    }
}
