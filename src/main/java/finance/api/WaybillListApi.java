/*
 * Contracts for the order list search: the Retrofit GET sends req and tpl and emits the raw body
 * for the callback, while the listener gets either a parsed WaybillListInfo or an ApiResponse
 * through onWaybillPage.
 */
package finance.api;

import assistant.common.internet.ResponseCallback;
import assistant.common.internet.ApiResponse;

import com.talritix.assistant.model.entity.waybill.WaybillListInfo;

import retrofit2.http.Query;

public interface WaybillListApi {
    public interface ErrorListener {
        void request(String query);
    }

    public interface WaybillListListener {
        void onWaybillList(WaybillListInfo info);

        void onWaybillPage(ApiResponse response);
    }

    public interface WaybillListCallback {
        void searchOrderList(String result, ResponseCallback err);
    }

    public interface WaybillListService {
        @retrofit2.http.GET("/api/Table/Search/orderList")
        rx.Observable<String> searchOrderList(@Query("req") String query, @Query("tpl") String tpl);
    }
}
