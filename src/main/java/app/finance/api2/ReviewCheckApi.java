package app.finance.api2;

import assistant.common.internet.ApiResponse;
import assistant.common.internet.ResponseCallback;

/**
 * 复核
 */
public interface ReviewCheckApi {

    /**
     * Failures carry only a message, with no error code to branch on.
     */
    interface Callback2 {
        void onError(String message);
    }

    interface View2 {
        void showLoading(ApiResponse response);

        void hideLoading(ApiResponse response);
    }

    interface Presenter {
        void checkReview(String reqJson, ResponseCallback callback);
    }

    /**
     * One req string holds the whole review request.
     */
    interface Service2 {
        @e6.f_2("/api/Finance/ReceiptExpense/checkReview")
        rx.f_2<String> request(@e6.t_2("req") String reqJson);
    }
}
