package app.finance.api2;

import assistant.common.internet.ApiResponse;
import assistant.common.internet.ResponseCallback;

/**
 * 删除记录
 */
public interface DeleteRecExpApi {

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
        void deleteRecExp(String reqJson, ResponseCallback callback);
    }

    interface Service2 {
        /**
         * Everything about the record goes inside req, since this route takes no other parameter.
         */
        @e6.f_2("/api/Finance/ReceiptExpense/deleteRecExp")
        rx.f_2<String> request(@e6.t_2("req") String reqJson);
    }
}
