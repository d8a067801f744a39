package api.core;

import assistant.common.internet.ResponseCallback;

import retrofit2.http.Query;

public interface JumpSelfApi {

    interface Service {

        @retrofit2.http.GET("/api/Login/Login/jumpSelf")
        rx.Observable<String> jumpSelf(@Query("req") String req);

    }

    interface Model {

        void requestJumpSelf(String req, ResponseCallback callback);

    }

    interface Done {

        /**
         * onDone passes three strings in this order: roleType, account, cOR. Implementers rely on
         * that positional order.
         */
        void onDone(String roleType, String account, String cOR);

    }

    interface Listener {

        void onJumpSelfFailed(String msg);

        void onJumpSelfComplete();

    }

}
