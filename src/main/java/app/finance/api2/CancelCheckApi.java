package app.finance.api2;

import assistant.common.internet.ApiResponse;
import assistant.common.internet.ResponseCallback;

/**
 * 取消消账
 */
public interface CancelCheckApi {

    interface Callback2 {
        /**
         * The error passes a display message and a separate error_msg string.
         */
        void onError(String message, String error_msg);
    }

    interface View2 {
        void showLoading(ApiResponse response);

        void hideLoading(ApiResponse response);
    }

    interface Presenter {
        void cancelCheck(String reqJson, String raw, ResponseCallback callback);
    }

    interface Service2 {
        /**
         * One req string carries the whole cancel request.
         */
        @e6.f_2("/api/Finance/ReceiptExpense/cancelCheckRecExp")
        rx.f_2<String> request(@e6.t_2("req") String reqJson);
    }
}
