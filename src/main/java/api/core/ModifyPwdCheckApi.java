package api.core;

import assistant.common.internet.ApiResponse;
import assistant.common.internet.ResponseCallback;

public interface ModifyPwdCheckApi {

    interface Service {

        @e6.e_2
        @e6.o_2("/api/Login/Login/modifyPwdCheck")
        rx.f_2<String> modifyPwdCheck(@e6.c_2("req") String req);

    }

    interface Model {

        /**
         * Takes only the old password. Results come back through Done.onSuccess, or through
         * Listener.onError and onFailure.
         */
        void onResult(String oldPassword, ResponseCallback callback);

    }

    interface Done {

        void onSuccess(String OldPassword);

    }

    interface Listener {

        void onError(ApiResponse response);

        void onFailure(ApiResponse response);

    }

}
