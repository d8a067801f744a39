/*
 * Declares the add-card call: Request2 and Callback2 carry a card number, while the Retrofit GET
 * in Service2 takes only one string, sent as the req query parameter.
 */
package trade.api;

import assistant.common.internet.ApiResponse;
import assistant.common.internet.ResponseCallback;
import retrofit2.http.GET;
import retrofit2.http.Query;
import rx.Observable;

public interface BankCardAddApi {

    interface Service2 {
        @GET(value = "/api/Trade/BankCard/addBankCard")
        Observable<String> addBankCard(@Query(value = "req") String req);
    }

    interface Callback2 {
        void onResult(String cardNo);
    }

    interface Request2 {
        /**
         * cardNo is the one caller-supplied value; the result goes to responseCallback.
         */
        void addBankCard(String cardNo, ResponseCallback responseCallback);
    }

    interface Listener {
        void onSuccess(ApiResponse apiResponse);
        void onFailure(ApiResponse apiResponse);
    }
}
