/*
 * Declares two form-encoded POST endpoints, each sending one req field and returning the raw body
 * as an RxJava Observable<String>; Callback has a first call and a retry, and Done and Listener
 * report the outcome.
 */
package api.core;

import assistant.common.internet.ApiResponse;
import assistant.common.internet.ResponseCallback;

public interface ModifyPasswordApi {

    interface Api {

        @retrofit2.http.FormUrlEncoded
        @retrofit2.http.POST("/api/Login/AccountLogin/modifyPassword")
        rx.Observable<String> modifyPassword(@retrofit2.http.Field("req") String req);

        /**
         * Has the same single req-field shape as modifyPassword but posts to a different path.
         */
        @retrofit2.http.FormUrlEncoded
        @retrofit2.http.POST("/api/Login/Login/modifyPwd")
        rx.Observable<String> modifyPwd(@retrofit2.http.Field("req") String req);

    }

    interface Callback {

        void modifyPwd(String oldPassword, ResponseCallback callback);

        void onRetry(String newPassword, ResponseCallback callback);

    }

    interface Done {

        void onSuccess(String newPassword);

        void onFailure(String msg);

    }

    interface Listener {

        void onModifyPasswordSuccess();

        void onModifyPasswordError(ApiResponse response);

    }

}
