/*
 * Declares the virtual-account fetch by id: a Retrofit GET with one req query string.
 */
package trade.api;

import com.talritix.assistant.model.entity.account.AccountInfo;

import assistant.common.internet.ApiResponse;
import assistant.common.internet.ResponseCallback;
import retrofit2.http.GET;
import retrofit2.http.Query;
import rx.Observable;

public interface VirAccountApi {

    interface Service2 {
        @GET(value = "/api/Trade/Account/virAccount")
        Observable<String> fetchVirAccount(@Query(value = "req") String req);
    }

    interface Callback2 {
        void onResult(String virAccId);
    }

    interface Request2 {
        /**
         * virAccId is the only input besides the ResponseCallback.
         */
        void fetchVirAccount(String virAccId, ResponseCallback responseCallback);
    }

    /**
     * Success delivers an AccountInfo that has already been parsed, while failure keeps the raw
     * ApiResponse.
     */
    interface Listener {
        void onAccountInfo(AccountInfo accountInfo);
        void onAccountInfoFailed(ApiResponse apiResponse);
    }
}
