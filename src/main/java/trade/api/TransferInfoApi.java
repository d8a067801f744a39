/*
 * Declares the transfer-info fetch for an account number: a Retrofit GET with one req query
 * string.
 */
package trade.api;

import com.talritix.assistant.model.entity.account.AccountTransInfo;

import assistant.common.internet.ResponseCallback;
import retrofit2.http.GET;
import retrofit2.http.Query;
import rx.Observable;

public interface TransferInfoApi {

    interface Service2 {
        @GET(value = "/api/Trade/Transfer/virTransferInfo")
        Observable<String> fetchTransferInfo(@Query(value = "req") String req);
    }

    interface Callback2 {
        void onResult(String accNo);
    }

    interface Request2 {
        /**
         * accNo is the only input besides the callback.
         */
        void fetchTransferInfo(String accNo, ResponseCallback responseCallback);
    }

    /**
     * Success arrives parsed as an AccountTransInfo, and errors as a plain message string.
     */
    interface Listener {
        void onTransferInfo(AccountTransInfo accountTransInfo);
        void onTransferInfoError(String msg);
    }
}
