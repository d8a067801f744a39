/*
 * Declares the transfer-suggestion fetch: a Retrofit GET with one req query string whose parsed
 * result is an AccountTransInfo.
 */
package trade.api;

import com.talritix.assistant.model.entity.account.AccountTransInfo;

import assistant.common.internet.ResponseCallback;
import retrofit2.http.GET;
import retrofit2.http.Query;
import rx.Observable;

public interface TransferSuggestApi {

    interface Service2 {
        @GET(value = "/api/Trade/Transfer/virTransferInfoSug")
        Observable<String> fetchTransferSuggest(@Query(value = "req") String req);
    }

    interface Callback2 {
        /**
         * Carries a phone number, while Request2 takes a prebuilt req string.
         */
        void onResult(String phoneNo);
    }

    interface Request2 {
        void fetchTransferSuggest(String req, ResponseCallback responseCallback);
    }

    interface Listener {
        void onTransferSuggest(AccountTransInfo accountTransInfo);
        /**
         * Errors are reported as a plain message string.
         */
        void onMessage(String msg);
    }
}
