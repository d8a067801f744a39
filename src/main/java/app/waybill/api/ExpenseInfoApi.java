/*
 * Contracts for fetching expense info: a GET with one req query string that returns the body as
 * text, a listener receiving either an ArrayList of WaybillSettleFinanceBean or a message, and a
 * callback with no arguments.
 */
package app.waybill.api;

import assistant.common.internet.ResponseCallback;
import com.talritix.assistant.model.entity.waybill.WaybillSettleFinanceBean;

import java.util.ArrayList;

import retrofit2.http.GET;
import retrofit2.http.Query;
import rx.Observable;

public interface ExpenseInfoApi {

    interface ApiService {
        @GET("/api/Finance/Settle/getExpenseInfo")
        Observable<String> requestExpenseInfo(
                @Query("req") String request
        );
    }

    interface Requester {
        void queryExpenseInfo(String params, ResponseCallback callback);
    }

    interface ResultListener {
        void onExpenseInfoSuccess(ArrayList<WaybillSettleFinanceBean> list);
        void onExpenseInfoFailure(String message);
    }

    interface SuccessCallback {
        void onFinish();
    }
}
