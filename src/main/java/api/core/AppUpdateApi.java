package api.core;

import assistant.common.internet.ApiResponse;
import assistant.common.internet.ResponseCallback;

import retrofit2.http.Query;

public interface AppUpdateApi {

    interface Service {

        @retrofit2.http.GET("/api/Client/Login/checkAppUpdate")
        rx.Observable<String> checkAppUpdate(@Query("req") String req);

    }

    interface Model {

        /**
         * requestAppUpdate takes only a callback, yet Service.checkAppUpdate needs a req string.
         */
        void requestAppUpdate(ResponseCallback callback);

    }

    interface Done {

        void onDone();

    }

    interface Listener {

        void onFailure(ApiResponse response);

        void onError(ApiResponse response);

    }

}
