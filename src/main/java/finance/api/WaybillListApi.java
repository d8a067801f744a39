package finance.api;

import assistant.common.internet.ResponseCallback;
import assistant.common.internet.ApiResponse;

import com.talritix.assistant.model.entity.waybill.WaybillListInfo;

import e6.t_2;

public interface WaybillListApi {
    public interface ErrorListener {
        void onError(String message);
    }

    /**
     * onWaybillPage receives the whole ApiResponse rather than a parsed entity, unlike
     * onWaybillList.
     */
    public interface WaybillListListener {
        void onWaybillList(WaybillListInfo info);

        void onWaybillPage(ApiResponse response);
    }

    public interface WaybillListCallback {
        void onWaybillListResult(String result, ResponseCallback err);
    }

    public interface WaybillListService {
        @e6.f_2("/api/Table/Search/orderList")
        rx.f_2<String> searchOrderList(@t_2("req") String query, @t_2("tpl") String tpl);
    }
}
