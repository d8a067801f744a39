/*
 * Declares the real-name authentication submission. Request2 gathers an account number, a
 * back-image URL and two ImageBean images, while the Retrofit GET in Service2 sends only one req
 * query string.
 */
package trade.api;

import com.talritix.assistant.model.entity.common.ImageBean;

import assistant.common.internet.ApiResponse;
import assistant.common.internet.ResponseCallback;
import retrofit2.http.GET;
import retrofit2.http.Query;
import rx.Observable;

public interface NameAuthApi {

    interface Service2 {
        @GET(value = "/api/Trade/Account/nameAuth")
        Observable<String> submitNameAuth(@Query(value = "req") String req);
    }

    interface Callback2 {
        void onResult(String accNo, String backImgUrl, ImageBean frontImage, ImageBean backImage);
    }

    interface Request2 {
        /**
         * Argument order matches Callback2.onResult: accNo, backImgUrl, frontImage, backImage.
         */
        void submitNameAuth(String accNo, String backImgUrl, ImageBean frontImage,
                             ImageBean backImage, ResponseCallback responseCallback);
    }

    /**
     * Outcomes are named onNameAuthSubmitted and onNameAuthFailed rather than onSuccess and
     * onFailure, and both carry the ApiResponse.
     */
    interface Listener {
        void onNameAuthSubmitted(ApiResponse apiResponse);
        void onNameAuthFailed(ApiResponse apiResponse);
    }
}
