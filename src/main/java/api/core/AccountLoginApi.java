/*
 * Declares the account login contract: Api posts a form-encoded req field and yields the raw body
 * as an RxJava Observable<String>, while the other interfaces hand results back.
 */
package api.core;

import assistant.common.internet.ApiResponse;
import assistant.common.internet.ResponseCallback;

import retrofit2.http.Field;

public interface AccountLoginApi {

    interface Api {

        /**
         * Nothing is sent until the returned Observable is subscribed.
         */
        @retrofit2.http.FormUrlEncoded
        @retrofit2.http.POST("/api/Login/AccountLogin/login")
        rx.Observable<String> login(@Field("req") String req);

    }

    interface Callback {

        /**
         * userName and password are separate arguments here, while Api.login takes only one
         * combined req string.
         */
        void onResult(String userName, String password, ResponseCallback callback);

    }

    interface Done {

        void onDone(String cid, String account);

    }

    interface Listener {

        void onPhoneLoginError(ApiResponse response);

        void onSuccess(ApiResponse response);

    }

}
