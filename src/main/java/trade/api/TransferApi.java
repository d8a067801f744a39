/*
 * Declares the transfer submission as a form-encoded POST, so req travels as a form field in the
 * request body rather than in the URL.
 */
package trade.api;

import assistant.common.internet.ApiResponse;
import assistant.common.internet.ResponseCallback;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import rx.Observable;

public interface TransferApi {

    interface Service2 {
        @FormUrlEncoded
        @POST(value = "/api/Trade/Transfer/virTransfer")
        Observable<String> submitTransfer(@Field(value = "req") String req);
    }

    interface Callback2 {
        /**
         * Carries seven string details, while Request2 takes only one prebuilt req string.
         */
        void onResult(String phoneNo, String bankName, String cardNo, String amount, String note, String source, String accNo);
    }

    interface Request2 {
        void submitTransfer(String req, ResponseCallback responseCallback);
    }

    interface Listener {
        void onSuccess(ApiResponse apiResponse);
        /**
         * Failure is named onTransferFailed, while success keeps the name onSuccess.
         */
        void onTransferFailed(ApiResponse apiResponse);
    }
}
