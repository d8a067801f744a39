/*
 * The presenter takes the chosen waybills as a JSONArray with a business type. The model's two
 * requests each take a serialized params string, and the view gets either outcome as an
 * ApiResponse.
 */
package app.order.contract;

import assistant.common.internet.ApiResponse;
import assistant.common.internet.ResponseCallback;

import org.json.JSONArray;

/**
 * Cancels the transfer of the chosen waybills (by business type).
 */
public interface OrderTypeContract {

    interface Model {
        void requestAccountInfo(String params, ResponseCallback callback);

        void requestLines(String params, ResponseCallback callback);
    }

    interface Presenter {
        void submitOrders(JSONArray orders, String businessType);
    }

    interface View {
        void onCancelSuccess(ApiResponse response);

        void onCancelError(ApiResponse response);
    }
}
