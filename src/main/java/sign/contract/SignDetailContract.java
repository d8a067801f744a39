/*
 * Declares loading of sign info for a single waybill. The listener receives only a waybill number,
 * while the service's GET needs both req and raw query parameters, so an implementor has to supply
 * both. The view shows a SignInfoResponseModel or a message string.
 */
package sign.contract;

import assistant.common.internet.ResponseCallback;

import com.talritix.assistant.model.entity.sign.SignInfoResponseModel;

import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * 签收——加载单票签收信息
 */
public interface SignDetailContract {

    /**
     * 签收信息请求监听器
     */
    interface SignDetailRequestListener {
        /**
         * 加载单票签收信息
         *
         * @param waybillNumber 请求参数
         * @param callback 异步回调
         */
        void loadSignDetail(String waybillNumber, ResponseCallback callback);
    }

    /**
     * 签收信息API服务接口
     */
    interface SignDetailApiService {
        /**
         * 加载单票签收信息
         *
         * URL: {HOST}/api/Order/Sign/loadSingleInfo
         */
        @GET("/api/Order/Sign/loadSingleInfo")
        rx.Observable<String> requestSignDetail(
                @Query("req") String req,
                @Query("raw") String raw
        );
    }

    /**
     * 签收信息请求接口
     */
    interface SignDetailCallback {
        /**
         * Carries a single order id string, unlike the batch callback, which takes a list plus a
         * status.
         */
        void onDetailReady(String orderId);
    }

    /**
     * 签收信息View接口
     */
    interface SignDetailResultView {
        /**
         * 展示签收信息
         *
         * @param signModel 签收信息数据
         */
        void showSignInfo(SignInfoResponseModel signModel);

        /**
         * 展示加载失败提示
         */
        void showDetailError(String msg);
    }

}
