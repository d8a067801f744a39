package trade.api;

import assistant.common.internet.ResponseCallback;
import retrofit2.http.GET;
import retrofit2.http.Query;
import rx.Observable;

public interface CalculateFeeApi {

    interface Service2 {
        @GET(value = "/api/Trade/Withdraw/cmmCalculFee")
        Observable<String> calculateFee(@Query(value = "req") String req);
    }

    interface Callback2 {
        void onResult(String amount);
    }

    interface Request2 {
        void calculateFee(String amount, ResponseCallback responseCallback);
    }

    interface Listener {
        /**
         * Results come back as the plain strings feeDesc and payDateDesc instead of an ApiResponse, with
         * no separate failure callback.
         */
        void onStatusChanged(String feeDesc, String payDateDesc);
        void onMessage(String msg);
    }
}
