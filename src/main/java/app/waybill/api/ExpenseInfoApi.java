package app.waybill.api;

import assistant.common.internet.ResponseCallback;
import com.talritix.assistant.model.entity.waybill.WaybillSettleFinanceBean;

import java.util.ArrayList;

import retrofit2.http.GET;
import retrofit2.http.Query;
import rx.Observable;

public interface ExpenseInfoApi {

    interface Service {
        @GET("/api/Finance/Settle/getExpenseInfo")
        Observable<String> requestExpenseInfo(
                @Query("req") String request
        );
    }

    interface Requester {
        /**
         * Only a settle id is passed in. Success hands over an ArrayList of finance beans rather
         * than a plain List.
         */
        void loadExpenseInfo(String settleId, ResponseCallback callback);
    }

    interface ResultListener {
        void onExpenseInfoSuccess(ArrayList<WaybillSettleFinanceBean> list);
        void onExpenseInfoFailure(String message);
    }

    interface SuccessCallback {
        void onFinish();
    }
}
