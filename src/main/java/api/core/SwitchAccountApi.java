package api.core;

import assistant.common.internet.ResponseCallback;

import e6.t_2;

public interface SwitchAccountApi {

    interface Service {

        @e6.f_2("/api/Login/Login/switchAccount")
        rx.f_2<String> switchAccount(@t_2("req") String req);

    }

    interface Model {

        /**
         * Takes a shipperId argument. Done.onSuccess hands back the result as one string, with no
         * parsed fields.
         */
        void requestSwitchAccount(String shipperId, ResponseCallback callback);

    }

    interface Done {

        void onSuccess(String result);

    }

    interface Listener {

        void onFailure(String msg);

        void onComplete();

    }

}
