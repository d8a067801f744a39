package api.core;

import assistant.common.internet.ApiResponse;
import assistant.common.internet.ResponseCallback;

import e6.t_2;

public interface AccountLoginApi {

    interface Service {

        @e6.f_2("/api/Login/AccountLogin/login")
        rx.f_2<String> login(@t_2("req") String req);

    }

    interface Model {

        /**
         * userName and password are separate arguments here, while Service.login takes only one
         * combined req string.
         */
        void onResult(String userName, String password, ResponseCallback callback);

    }

    interface Done {

        void onDone(String cid, String account);

    }

    interface Listener {

        void onAccountLoginFailed(ApiResponse response);

        void onSuccess(ApiResponse response);

    }

}
