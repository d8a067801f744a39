package api.core;

import assistant.common.internet.ApiResponse;
import assistant.common.internet.ResponseCallback;

import e6.t_2;

public interface AppUpdateApi {

    interface Service {

        @e6.f_2("/api/Client/Login/checkAppUpdate")
        rx.f_2<String> checkAppUpdate(@t_2("req") String req);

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
