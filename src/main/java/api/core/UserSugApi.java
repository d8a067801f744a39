/*
 * Declares a GET endpoint taking one req query value and returning the raw body as an RxJava
 * Observable<String>; Callback takes a key, and Listener receives UserSugInfo results as a list.
 */
package api.core;

import assistant.common.internet.ResponseCallback;

import com.talritix.assistant.model.entity.user.UserSugInfo;

import retrofit2.http.Query;

import java.util.List;

public interface UserSugApi {

    interface Api {

        @retrofit2.http.GET("/api/Basic/Org/userSug")
        rx.Observable<String> userSug(@Query("req") String req);

    }

    interface Callback {

        void userSug(String key, ResponseCallback callback);

    }

    interface Done {

        void onSuccess(String mobile);

        void onComplete(String cid, String account);

    }

    interface Listener {

        void onSugFailure(String msg);

        void onSuggestions(List<UserSugInfo> suggestions);

    }

}
