package app.finance.api2;

import assistant.common.internet.ApiResponse;
import assistant.common.internet.ResponseCallback;

/**
 * 创建账面
 */
public interface CreateRecExpApi {

    /**
     * Failures report only a message.
     */
    interface Callback2 {
        void onError(String message);
    }

    interface View2 {
        void showLoading(ApiResponse response);

        void hideLoading(ApiResponse response);
    }

    interface Presenter {
        void createRecExp(String reqJson, ResponseCallback callback);
    }

    interface Service2 {
        /**
         * The new record is described entirely by the req JSON.
         */
        @e6.e_2
        @e6.o_2("/api/Finance/ReceiptExpense/createRecExp")
        rx.f_2<String> request(@e6.c_2("req") String reqJson);
    }
}
