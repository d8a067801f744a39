package api.core;

import assistant.common.internet.ApiResponse;
import assistant.common.internet.ResponseCallback;

import e6.t_2;

public interface VerifyCodeApi {

    interface Service {

        /**
         * The single req string is sent under the name req. Both that name and the path must match
         * the server route.
         */
        @e6.f_2("/api/Login/AccountLogin/getVerifyCode")
        rx.f_2<String> requestVerifyCode(@t_2("req") String req);

    }

    interface Model {

        void getVerifyCode(String req, ResponseCallback callback);

    }

    interface Sent {

        void onCodeSent(String codeKey);

    }

    interface Listener {

        void onVerifyCodeComplete();

        void onVerifyCodeFailed(ApiResponse response);

    }

}
