package app.finance.api2;

import assistant.common.internet.ApiResponse;
import assistant.common.internet.ResponseCallback;

/**
 * 账面修改
 */
public interface ModifyRecExpApi {

    /**
     * The service comes first in this file. The order of nested types has no effect.
     */
    interface Service2 {
        @e6.e_2
        @e6.o_2("/api/Finance/ReceiptExpense/modifyRecExp")
        rx.f_2<String> request(@e6.c_2("req") String reqJson);
    }

    interface Callback2 {
        void onError(String message);
    }

    interface View2 {
        void showLoading(ApiResponse response);

        void hideLoading(ApiResponse response);
    }

    interface Presenter {
        /**
         * The modified record goes in as one JSON string.
         */
        void modifyRecExp(String reqJson, ResponseCallback callback);
    }
}
