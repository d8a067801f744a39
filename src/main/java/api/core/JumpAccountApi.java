/*
 * Declares a GET endpoint taking one req query value and returning the raw body as an RxJava
 * Observable<String>; Done and Listener pass its outcome to callers.
 */
package api.core;

import assistant.common.internet.ResponseCallback;

import retrofit2.http.Query;

public interface JumpAccountApi {

    interface Api {

        @retrofit2.http.GET("/api/Login/Login/jumpAccount")
        rx.Observable<String> jumpAccount(@Query("req") String req);

    }

    interface Callback {

        void jumpAccount(String req, ResponseCallback callback);

    }

    interface Done {

        void onDone(String cid, String account);

    }

    interface Listener {

        void onFailure(String msg);

        void onComplete();

    }

}
