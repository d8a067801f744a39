package api.core;

import assistant.common.internet.ApiResponse;
import assistant.common.internet.ResponseCallback;

public interface ModifyPasswordApi {

    interface Service {

        /**
         * Both calls use the same annotations and the same req name; only the path differs,
         * AccountLogin versus Login.
         */
        @e6.e_2
        @e6.o_2("/api/Login/AccountLogin/modifyPassword")
        rx.f_2<String> modifyPassword(@e6.c_2("req") String req);

        @e6.e_2
        @e6.o_2("/api/Login/Login/modifyPwd")
        rx.f_2<String> modifyPwd(@e6.c_2("req") String req);

    }

    interface Model {

        void requestModifyPassword(String oldPassword, ResponseCallback callback);

        /**
         * onRetry takes the new password, while requestModifyPassword takes the old one.
         */
        void onRetry(String newPassword, ResponseCallback callback);

    }

    interface Done {

        void onSuccess(String newPassword);

        void onFailure(String msg);

    }

    interface Listener {

        void onModifyPasswordComplete();

        void onModifyPasswordError(ApiResponse response);

    }

}
