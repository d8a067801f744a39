/*
 * Declares one form-encoded POST endpoint that sends a single req field and returns the raw body
 * as an RxJava Observable<String>, plus interfaces that report success, error or failure.
 */
package api.core;

import assistant.common.internet.ApiResponse;
import assistant.common.internet.ResponseCallback;

public interface ModifyPwdCheckApi {

    interface Api {

        @retrofit2.http.FormUrlEncoded
        @retrofit2.http.POST("/api/Login/Login/modifyPwdCheck")
        rx.Observable<String> modifyPwdCheck(@retrofit2.http.Field("req") String req);

    }

    interface Callback {

        /**
         * Takes the old password itself rather than a prepared req string.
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
