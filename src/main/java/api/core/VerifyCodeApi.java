/*
 * Declares a GET endpoint taking one req query value and returning the raw body as an RxJava
 * Observable<String>; here a Sent interface, which carries a codeKey, stands where sibling APIs
 * have Done.
 */
package api.core;

import assistant.common.internet.ApiResponse;
import assistant.common.internet.ResponseCallback;

import retrofit2.http.Query;

public interface VerifyCodeApi {

    interface Api {

        @retrofit2.http.GET("/api/Login/AccountLogin/getVerifyCode")
        rx.Observable<String> requestVerifyCode(@Query("req") String req);

    }

    interface Callback {

        void requestVerifyCode(String req, ResponseCallback callback);

    }

    interface Sent {

        void onCodeSent(String codeKey);

    }

    interface Listener {

        void onVerifyCodeSent();

        void onVerifyCodeError(ApiResponse response);

    }

}
