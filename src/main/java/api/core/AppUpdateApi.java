package api.core;

import assistant.common.internet.ApiResponse;
import assistant.common.internet.ResponseCallback;

import retrofit2.http.Query;

public interface AppUpdateApi {

    interface Api {

        @retrofit2.http.GET("/api/Client/Login/checkAppUpdate")
        rx.Observable<String> checkAppUpdate(@Query("req") String req);

    }

    interface Callback {

        /** Builds the req string itself (app name, os type, version) and calls Api.checkAppUpdate. */
        void checkAppUpdate(ResponseCallback callback);

    }

    interface Done {

        void onDone();

    }

    interface Listener {

        void onFailure(ApiResponse response);

        void onError(ApiResponse response);

    }

}
