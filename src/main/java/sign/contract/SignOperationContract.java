package sign.contract;

import assistant.common.internet.ResponseCallback;

import retrofit2.http.GET;
import retrofit2.http.Query;

import java.util.ArrayList;

/**
 * 签收——签收相关操作请求（作废、结算、打印）
 */
public interface SignOperationContract {

    /**
     * 签收操作监听器
     */
    interface SignOperationRequestListener {
        /**
         * 作废签收单
         *
         * @param signIds 签收单ID列表
         * @param callback 异步回调
         */
        void batchQueryOrders(ArrayList<String> signIds, ResponseCallback callback);

        /**
         * 结算签收单
         *
         * @param signIds 签收单ID列表
         * @param callback 异步回调
         */
        void batchCheckOrders(ArrayList<String> signIds, ResponseCallback callback);

        /**
         * 打印提货单
         *
         * @param signIds 签收单ID列表
         * @param callback 异步回调
         */
        void batchOperateOrders(ArrayList<String> signIds, ResponseCallback callback);
    }

    /**
     * API服务接口
     */
    interface SignOperationApiService {
        /**
         * 作废签收单
         *
         * URL: {HOST}/api/Order/Sign/cancelSign
         */
        @GET("/api/Order/Sign/cancelSign")
        rx.Observable<String> cancelSign(@Query("req") String req);

        /**
         * 结算签收单
         *
         * URL: {HOST}/api/Order/Sign/settle
         */
        @GET("/api/Order/Sign/settle")
        rx.Observable<String> requestSignCheck(@Query("req") String req);

        /**
         * 打印提货单
         *
         * URL: {HOST}/api/Order/Sign/printPickOrder
         */
        @GET("/api/Order/Sign/printPickOrder")
        rx.Observable<String> requestSignOperation(@Query("req") String req);
    }

    /**
     * 批量签收操作请求接口
     */
    interface BatchOperationCallback {
        /**
         * @param orderIds 运单号
         */
        void collectMoney(ArrayList<String> orderIds);

        /**
         * @param orderIds 运单号
         */
        void cancelSign(ArrayList<String> orderIds);

        /**
         * @param orderIds 运单号
         */
        void recordPrint(ArrayList<String> orderIds);
    }

    /**
     * 签收操作结果View接口
     */
    interface SignOperationResultView {

        /** 作废操作 */
        int STATE_CANCEL = 1;
        /** 结算操作 */
        int STATE_SETTLE = 2;
        /** 打印操作 */
        int STATE_PRINT = 3;


        /**
         * 展示操作结果
         *
         * @param operatorType 操作类型
         */
        void showStatus(int operatorType);

        /**
         * 展示操作失败提示
         *
         * @param operatorType 操作类型
         * @param errorMsg 错误信息
         */
        void showOperationFailure(int operatorType, String errorMsg);
    }

}
