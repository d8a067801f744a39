/*
 * Declares a form-encoded POST endpoint that sends one req field and returns the raw body as an
 * RxJava Observable<String>.
 */
package api.core;

import assistant.common.internet.ApiResponse;
import assistant.common.internet.ResponseCallback;

import retrofit2.http.Field;

import java.util.ArrayList;

public interface RegisterApi {

    interface Api {

        @retrofit2.http.FormUrlEncoded
        @retrofit2.http.POST("/api/Login/AccountLogin/register")
        rx.Observable<String> register(@Field("req") String req);

    }

    interface Callback {

        /**
         * Takes each field separately, with roles as a list, rather than as a ready req string.
         */
        void onResult(String cname, String area, String uname, String mobile,
                String password, ArrayList<String> roles, ResponseCallback callback);

    }

    interface Done {

        /**
         * Carries both a single role string and the full roles list.
         */
        void onDone(String cname, String account, String area, String password, String role, ArrayList<String> roles);

    }

    interface Listener {

        void onError(ApiResponse response);

        void onRegisterFailure(ApiResponse response);

    }

}
