package app.order.contract;

import assistant.common.internet.ApiResponse;
import assistant.common.internet.ResponseCallback;

import org.json.JSONArray;

/**
 * Transfer-out settings of the chosen waybills (fees and carrier defaults) before they are transferred.
 */
public interface TransOrderContract {

    interface Model {
        void requestAccountList(String params, ResponseCallback callback);
    }

    interface Presenter {
        void submitOrders(String transType, String businessType, JSONArray orderIds);
    }

    interface View {
        void onTransSettingLoaded(ApiResponse response);

        void onRequestFailed(ApiResponse response);
    }
}
