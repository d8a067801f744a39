/*
 * Declares the order list query. The service sends req and tpl as separate query parameters and
 * returns raw text. The view gets either one WaybillListInfo together with a list of city KeyValue
 * pairs, or an ApiResponse error.
 */
package app.waybill.api;

import assistant.common.internet.ApiResponse;
import assistant.common.internet.ResponseCallback;

import com.talritix.assistant.model.entity.common.KeyValue;
import com.talritix.assistant.model.entity.waybill.WaybillListInfo;

import java.util.ArrayList;

import retrofit2.http.GET;
import retrofit2.http.Query;

public interface OrderListContract {

    interface OrderListService {
        @GET("/api/Table/Search/orderList")
        rx.Observable<String> requestOrderList(@Query("req") String reqStr,  @Query("tpl") String tplStr);
    }

    interface OrderListResponseCallback {
        /**
         * Accepts one params string, while the service needs both req and tpl, so the
         * implementation supplies tpl itself.
         */
        void queryOrderList(String params, ResponseCallback callback);
    }

    interface OrderListView {
        void showError(ApiResponse error);
        void showOrderDetail(WaybillListInfo waybill, ArrayList<KeyValue> cities);
    }

    interface OrderListCallback {
        void onError(String tipMessage);
    }
}
