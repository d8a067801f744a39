/*
 * Fetches user suggestions from the organisation endpoint: a GET sends the request in req, the
 * model reports through a ResponseCallback, and the view shows the raw string or the error
 * response.
 */
package app.abnormal.api;

import assistant.common.internet.ApiResponse;
import assistant.common.internet.ResponseCallback;

import retrofit2.http.GET;
import retrofit2.http.Query;

import rx.Observable;

public interface UserSuggestContract {

    interface UserSuggestApi {
        /**
         * 获取用户建议
         */
        @GET("/api/Basic/Org/userSug")
        Observable<String> getUserSuggest(@Query("req") String request);
    }

    interface UserSuggestModel {
        void getUserSuggest(String request, ResponseCallback callback);
    }

    interface UserSuggestView {
        void showUserSuggest(String result);
        void showUserSuggestError(ApiResponse response);
    }

    interface UserSuggestCallback {
        void onUserSuggest(String result);
        /**
         * Same as onUserSuggest but also passes a page string for paged lookups.
         */
        void onUserSuggestPair(String result, String page);
    }
}
