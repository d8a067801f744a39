package shipper.contract;

import assistant.common.internet.ResponseCallback;

import com.talritix.assistant.model.entity.shipper.ShipperWaybillDetailInfo;

import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * 货主·预约——查看运单详情
 */
public interface WaybillDetailContract {

    /**
     * 请求监听器
     */
    interface DetailRequestListener {
        /**
         * 加载运单详情
         *
         * @param odLinkId od_link_id
         * @param callback 异步回调
         */
        void loadWaybillDetail(String odLinkId, ResponseCallback callback);
    }

    /**
     * API服务接口
     */
    interface DetailApiService {
        /**
         * 加载运单详情
         */
        @GET("/api/Shipper/Reservation/orderDetial")
        rx.Observable<String> requestOrderDetail(@Query("od_link_id") String od_link_id);
    }

    /**
     * 加载详情请求接口
     */
    interface DetailSuccessCallback {
        /**
         * @param od_link_id od_link_id
         */
        void onDetailLoaded(String od_link_id);
    }

    /**
     * 展示结果View接口
     */
    interface DetailResultView {
        /**
         * 展示运单详情
         */
        void showWaybillDetail(ShipperWaybillDetailInfo waybillDetailList);

        /**
         * 展示查询失败提示
         */
        void showDetailError(String msg);
    }

}
