package api.core;

import assistant.common.internet.ApiResponse;
import assistant.common.internet.ResponseCallback;

import e6.t_2;

public interface LoginApi {

    interface Service {

        @e6.f_2("/api/Login/Login/login")
        rx.f_2<String> login(@t_2("req") String req);

    }

    interface Model {

        /**
         * requestLogin takes a single account string, yet Done.onDone returns uid, mobile and
         * password, in that order.
         */
        void requestLogin(String account, ResponseCallback callback);

    }

    interface Done {

        void onDone(String uid, String mobile, String password);

    }

    interface Listener {

        void onLoginFailed(ApiResponse response);

        void onComplete();

    }

}
