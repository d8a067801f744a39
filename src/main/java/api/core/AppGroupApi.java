/*
 * Declares a parameterless POST endpoint that returns the raw body as an RxJava
 * Observable<String>, with callback interfaces to pass its outcome on.
 */
package api.core;

import assistant.common.internet.ApiResponse;
import assistant.common.internet.ResponseCallback;

public interface AppGroupApi {

    interface Api {

        /**
         * No FormUrlEncoded annotation is needed because no field is sent.
         */
        @retrofit2.http.POST("/api/Login/Account/checkAppGroup4Wh")
        rx.Observable<String> checkAppGroup();

    }

    interface Callback {

        void onResult(ResponseCallback callback);

    }

    interface Done {

        void onDone();

    }

    interface Listener {

        void onSuccess(ApiResponse response);

        void onFailure(ApiResponse response);

    }

}
