package api.core;

import assistant.common.internet.ResponseCallback;

import e6.t_2;

public interface JumpSelfApi {

    interface Service {

        @e6.f_2("/api/Login/Login/jumpSelf")
        rx.f_2<String> jumpSelf(@t_2("req") String req);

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
