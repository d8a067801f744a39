/*
 * Declares a GET endpoint taking one req query value and returning the raw body as an RxJava
 * Observable<String>; Done.onSuccess carries no data.
 */
package api.core;

import assistant.common.internet.ResponseCallback;

import retrofit2.http.Query;

public interface SwitchSelfApi {

    interface Api {

        @retrofit2.http.GET("/api/Login/Login/switchSelf")
        rx.Observable<String> switchSelf(@Query("req") String req);

    }

    interface Callback {

        void switchSelf(String shipId, ResponseCallback callback);

    }

    interface Done {

        void onSuccess();

    }

    interface Listener {

        void onFailure(String msg);

        void onComplete();

    }

}
