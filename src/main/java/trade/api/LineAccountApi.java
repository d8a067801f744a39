/*
 * Declares the line-account fetch: a Retrofit GET with one req query string, whose Listener
 * receives a successful result as a parsed list of LineListBean.
 */
package trade.api;

import com.talritix.assistant.model.entity.account.LineListBean;

import assistant.common.internet.ApiResponse;
import assistant.common.internet.ResponseCallback;
import retrofit2.http.GET;
import retrofit2.http.Query;
import rx.Observable;

import java.util.List;

public interface LineAccountApi {

    interface Service2 {
        @GET(value = "/api/Trade/Account/virLineAcc")
        Observable<String> fetchLineAccount(@Query(value = "req") String req);
    }

    interface Callback2 {
        void onResult(String accountNo);
    }

    interface Request2 {
        /**
         * Takes the already-built req string directly, while Callback2 carries an account number
         * instead.
         */
        void fetchLineAccount(String req, ResponseCallback responseCallback);
    }

    interface Listener {
        void onLineListLoaded(List<LineListBean> lineList);
        /**
         * Failure still arrives as the raw ApiResponse.
         */
        void onFailure(ApiResponse apiResponse);
    }
}
