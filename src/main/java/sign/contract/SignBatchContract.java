/*
 * Declares batch loading of sign info: a listener takes a req string and a callback, and the
 * service sends it as the req query parameter of a GET whose body arrives as an Observable of
 * String. The view shows a MultiSignInfo or an ApiResponse error.
 */
package sign.contract;

import assistant.common.internet.ApiResponse;
import assistant.common.internet.ResponseCallback;

import com.talritix.assistant.model.entity.sign.MultiSignInfo;

import retrofit2.http.GET;
import retrofit2.http.Query;

import java.util.List;

/**
 * 签收——加载批量签收信息
 */
public interface SignBatchContract {

    /**
     * 批次查询监听器
     */
    interface BatchInfoRequestListener {
        /**
         * 加载批量签收信息
         *
         * @param req 请求参数
         * @param callback 异步回调
         */
        void loadBatchInfo(String req, ResponseCallback callback);
    }

    /**
     * 批次查询API服务接口
     */
    interface BatchInfoApiService {
        /**
         * 加载批量签收信息
         *
         * URL: {HOST}/api/Order/Sign/loadBatchInfo
         */
        @GET("/api/Order/Sign/loadBatchInfo")
        rx.Observable<String> requestBatchInfo(@Query("req") String req);
    }

    /**
     * 批次查询请求接口
     */
    interface BatchInfoCallback {
        /**
         * Receives the order ids as a List together with one status string for the whole batch.
         */
        void onBatchLoaded(List<String> orderIds, String status);
    }

    /**
     * 结果View接口
     */
    interface BatchInfoResultView {
        /**
         * 展示批次信息
         */
        void showBatchInfo(MultiSignInfo multiSignModel);

        /**
         * 展示批次查询失败提示
         */
        void showBatchError(ApiResponse response);
    }

}
