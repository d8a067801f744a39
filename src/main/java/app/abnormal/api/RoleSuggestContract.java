/*
 * Looks up role suggestions from the permission endpoint: a GET sends the request in req, a model
 * method runs it with a ResponseCallback, and a view shows the raw result string or the error
 * response.
 */
package app.abnormal.api;

import assistant.common.internet.ApiResponse;
import assistant.common.internet.ResponseCallback;

import retrofit2.http.GET;
import retrofit2.http.Query;

import rx.Observable;

public interface RoleSuggestContract {

    interface RoleSuggestApi {
        /**
         * 获取角色建议
         */
        @GET("/api/Basic/Permission/roleSug")
        Observable<String> getRoleSuggest(@Query("req") String request);
    }

    interface RoleSuggestModel {
        void getRoleSuggest(String request, ResponseCallback callback);
    }

    interface RoleSuggestView {
        void showRoleSuggest(String result);
        void showRoleSuggestError(ApiResponse response);
    }

    interface RoleSuggestCallback {
        void onRoleSuggest(String result);
    }
}
