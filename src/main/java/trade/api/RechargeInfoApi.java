/*
 * Declares the recharge-info fetch for a user type: a Retrofit GET with one req query string.
 */
package trade.api;

import com.talritix.assistant.model.entity.account.RechargeInfo;

import assistant.common.internet.ResponseCallback;
import retrofit2.http.GET;
import retrofit2.http.Query;
import rx.Observable;

public interface RechargeInfoApi {

    interface Service2 {
        @GET(value = "/api/Trade/Recharge/virBankAccRechargeInfo")
        Observable<String> fetchBankAccRechargeInfo(@Query(value = "req") String req);
    }

    interface Callback2 {
        void onResult(String userType);
    }

    interface Request2 {
        /**
         * userType is the only caller input besides the callback.
         */
        void fetchBankAccRechargeInfo(String userType, ResponseCallback responseCallback);
    }

    /**
     * Success arrives parsed as a RechargeInfo, and failure as a plain message string.
     */
    interface Listener {
        void onRechargeInfo(RechargeInfo rechargeInfo);
        void onMessage(String msg);
    }

}
