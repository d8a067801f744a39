/*
 * Declares a GET endpoint taking one req query value and returning the raw body as an RxJava
 * Observable<String>; Callback takes a shipperId, and Done takes a result string.
 */
package api.core;

import assistant.common.internet.ResponseCallback;

import retrofit2.http.Query;

public interface SwitchAccountApi {

    interface Api {

        @retrofit2.http.GET("/api/Login/Login/switchAccount")
        rx.Observable<String> switchAccount(@Query("req") String req);

    }

    interface Callback {

        void switchAccount(String shipperId, ResponseCallback callback);

    }

    interface Done {

        void onSuccess(String result);

    }

    interface Listener {

        void onFailure(String msg);

        void onComplete();

    }

}
