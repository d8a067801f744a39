package app.finance.api2;

import assistant.common.internet.ResponseCallback;
import com.talritix.assistant.model.entity.reimburse.ReimburseFailedDetail;

import java.util.ArrayList;

/**
 * 保存消账
 */
public interface SaveCheckApi {

    interface Callback2 {
        /**
         * Here the error code is an int, unlike the string codes used elsewhere in this package.
         */
        void onError(int error_code, String message);
    }

    interface View2 {
        /**
         * Failure details come with the same int code, a status flag and the failed entries.
         */
        void showFailedDetails(int error_code, boolean status, ArrayList<ReimburseFailedDetail> people);

        void showMessage(String message);
    }

    interface Presenter {
        void saveCheck(String reqJson, ResponseCallback callback);
    }

    interface Service2 {
        @e6.e_2
        @e6.o_2("/api/Finance/ReceiptExpense/saveCheck")
        rx.f_2<String> request(@e6.c_2("req") String reqJson);
    }
}
