package sign.contract;

import android.os.Bundle;

import assistant.common.internet.ResponseCallback;

import com.talritix.assistant.model.entity.stock.StockListResponse;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface OrderListContract {

    /**
     * page and pageSize are plain ints passed as given. Extra conditions travel in the filters
     * Bundle.
     */
    interface OrderListRequestListener {
        /**
         * 加载订单列表数据
         *
         * @param page     页码
         * @param pageSize 每页数量
         * @param filters  筛选参数
         * @param callback 异步回调
         */
        void loadSignOrders(int page, int pageSize, Bundle filters, ResponseCallback callback);
    }

    interface OrderListResultView {
        /**
         * 展示错误信息
         *
         * @param errorMessage 错误
         */
        void showOrderListError(String errorMessage);

        /**
         * 展示订单列表
         *
         * @param models 数据
         */
        void showOrderList(StockListResponse models);
    }

    /**
     * Sends the JSON request under the key "req" and the table config tag under "tpl". Renaming
     * either key changes what the server receives.
     */
    interface OrderListApiService {
        /**
         * 请求订单列表
         *
         * @param req    JSON请求体
         * @param tplTag 表格配置标识
         */
        @FormUrlEncoded
        @POST("/api/Table/Search/orderList")
        rx.Observable<String> requestOrderList(
                @Field("req") String req,
                @Field("tpl") String tplTag
        );
    }

    /**
     * Takes the same arguments as loadOrderList without the callback, so a page request can be
     * forwarded unchanged.
     */
    interface OrderListCallback {
        /**
         * @param page     目标页码
         * @param pageSize 每页数量
         * @param filters  筛选条件
         */
        void onPageRequested(int page, int pageSize, Bundle filters);
    }
}
