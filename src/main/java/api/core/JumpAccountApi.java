package api.core;

import assistant.common.internet.ResponseCallback;

import e6.t_2;

public interface JumpAccountApi {

    interface Service {

        /**
         * The path and the parameter name req are fixed here, and changing either must match the
         * server route.
         */
        @e6.f_2("/api/Login/Login/jumpAccount")
        rx.f_2<String> jumpAccount(@t_2("req") String req);

    }

    interface Model {

        void requestJumpAccount(String req, ResponseCallback callback);

    }

    interface Done {

        void onDone(String cid, String account);

    }

    interface Listener {

        void onFailure(String msg);

        void onComplete();

    }

}
