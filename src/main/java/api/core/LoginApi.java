package api.core;

import assistant.common.internet.ApiResponse;
import assistant.common.internet.ResponseCallback;

import retrofit2.http.Query;

public interface LoginApi {

    interface Api {

        @retrofit2.http.GET("/api/Login/Login/login")
        rx.Observable<String> login(@Query("req") String req);

    }

    interface Callback {

        /**
         * requestLogin takes a single account string, yet Done.onDone returns uid, mobile and
         * password, in that order.
         */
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
