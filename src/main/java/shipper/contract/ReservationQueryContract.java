/*
 * A listener starts a query from one string and a callback, and QueryApiService sends that string
 * as the req parameter of a GET whose body arrives as an Observable of String. The remaining two
 * interfaces pass on the chosen result and show the list or an ApiResponse error.
 */
package shipper.contract;

import assistant.common.internet.ApiResponse;
import assistant.common.internet.ResponseCallback;

import com.talritix.assistant.model.entity.shipper.ShipperWaybillListInfo;

import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * 货主·预约——查询运单
 */
public interface ReservationQueryContract {

    /**
     * 请求监听器
     */
    interface QueryRequestListener {
        /**
         * 查询运单信息
         *
         * @param req 查询条件
         * @param callback 异步回调
         */
        void queryOrder(String req, ResponseCallback callback);
    }

    /**
     * API服务接口
     */
    interface QueryApiService {
        /**
         * 搜索运单列表
         */
        @GET("/api/Shipper/Reservation/queryOrder")
        rx.Observable<String> requestQueryOrder(@Query("req") String req);
    }

    /**
     * 查询请求接口
     */
    interface QueryResultCallback {
        /**
         * Hands over two strings and two ints; only the signature is defined here.
         */
        void onQueryResult(String inStockType, String orderNo, int draft_id, int draft_channel);
    }

    /**
     * 展示结果View接口
     */
    interface QueryResultView {
        /**
         * 展示运单列表
         */
        void showWaybillList(ShipperWaybillListInfo waybillList);

        /**
         * 展示查询失败提示
         */
        void showQueryError(ApiResponse response);
    }

}
