/*
 * Declares a GET endpoint taking one req query value and returning the raw body as an RxJava
 * Observable<String>; Done hands back three strings, and Listener hands back a failure message or
 * completion.
 */
package api.core;

import assistant.common.internet.ResponseCallback;

import retrofit2.http.Query;

public interface JumpSelfApi {

    interface Api {

        @retrofit2.http.GET("/api/Login/Login/jumpSelf")
        rx.Observable<String> jumpSelf(@Query("req") String req);

    }

    interface Callback {

        void jumpSelf(String req, ResponseCallback callback);

    }

    interface Done {

        void onDone(String roleType, String account, String cOR);

    }

    interface Listener {

        void onJumpFailure(String msg);

        void onJumpBackComplete();

    }

}
