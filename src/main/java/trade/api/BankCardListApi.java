/*
 * Declares the bank-card list fetch as a Retrofit GET with one req query string, emitting the body
 * as an Observable<String>.
 */
package trade.api;

import assistant.common.internet.ApiResponse;
import assistant.common.internet.ResponseCallback;
import retrofit2.http.GET;
import retrofit2.http.Query;
import rx.Observable;

public interface BankCardListApi {

    /**
     * Named Service rather than Service2, so code that looks this interface up must use this name.
     */
    interface Service {
        @GET(value = "/api/Trade/BankCard/bankCardList")
        Observable<String> listBankCards(@Query(value = "req") String req);
    }

    interface Callback2 {
        void onResult();
    }

    interface Request2 {
        void listBankCards(ResponseCallback responseCallback);
    }

    interface Listener {
        void onSuccess(ApiResponse apiResponse);
        void onFailure(ApiResponse apiResponse);
    }
}
