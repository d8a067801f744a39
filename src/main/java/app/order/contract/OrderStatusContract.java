package app.order.contract;

import assistant.common.internet.ApiResponse;
import assistant.common.internet.ResponseCallback;

/**
 * The request the load scan sends for a net point transfer of the scanned waybills (OrderStatusPresenter).
 */
public interface OrderStatusContract {

    interface Model {
        void requestBalance(String params, ResponseCallback callback);
    }

    interface Presenter {
        void submitOrders(String orderIds);
    }

    interface View {
        void showResult(ApiResponse response);

        void showError(ApiResponse response);
    }
}
