package api.core;

import assistant.common.internet.ResponseCallback;

import e6.t_2;

public interface SwitchSelfApi {

    interface Service {

        @e6.f_2("/api/Login/Login/switchSelf")
        rx.f_2<String> switchSelf(@t_2("req") String req);

    }

    interface Model {

        /**
         * Takes shipId, while Done.onSuccess carries no value, so success is reported without
         * data.
         */
        void requestSwitchSelf(String shipId, ResponseCallback callback);

    }

    interface Done {

        void onSuccess();

    }

    interface Listener {

        void onFailure(String msg);

        void onComplete();

    }

}
