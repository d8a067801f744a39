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
         * Only failedListJson is sent; errno is an int that is handed back to the view with the result.
         */
        void onError(int errno, String failedListJson);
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

    interface Service {
        @retrofit2.http.FormUrlEncoded
        @retrofit2.http.POST("/api/Finance/ReceiptExpense/saveCheck")
        rx.Observable<String> request(@retrofit2.http.Field("req") String reqJson);
    }
}
