/*
 * Declares a parameterless GET endpoint that returns the raw body as an RxJava Observable<String>,
 * with interfaces to report failure or completion.
 */
package api.core;

import assistant.common.internet.ApiResponse;
import assistant.common.internet.ResponseCallback;

public interface LogoutApi {

    interface Api {

        @retrofit2.http.GET("/api/Login/Login/logout")
        rx.Observable<String> logout();

    }

    interface Callback {

        void logout(ResponseCallback callback);

    }

    interface Done {

        void onDone();

    }

    interface Listener {

        void onLogoutFailed(ApiResponse response);

        void onComplete();

    }

}
