/*
 * Declares the login contract: Api posts req as a form field and yields the raw body as an RxJava
 * Observable<String>, and Done passes on a uid, mobile and password.
 */
package api.core;

import assistant.common.internet.ApiResponse;
import assistant.common.internet.ResponseCallback;

import retrofit2.http.Field;

public interface LoginApi {

    interface Api {

        /**
         * The request is sent only when the Observable is subscribed.
         */
        @retrofit2.http.FormUrlEncoded
        @retrofit2.http.POST("/api/Login/Login/login")
        rx.Observable<String> login(@Field("req") String req);

    }

    interface Callback {

        void login(String account, ResponseCallback callback);

    }

    interface Done {

        void onDone(String uid, String mobile, String password);

    }

    interface Listener {

        void onLoginError(ApiResponse response);

        void onComplete();

    }

}
