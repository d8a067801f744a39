/*
 * Backs a shared linked-field suggestion lookup: the request string is posted as form field req,
 * the model reports through a ResponseCallback, and the view receives the full ApiResponse both
 * for success and for error.
 */
package app.abnormal.api;

import assistant.common.internet.ApiResponse;
import assistant.common.internet.ResponseCallback;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import rx.Observable;

public interface CommonSuggestContract {

    interface CommonSuggestApi {
        /*
        公用联动接口
         */
        @FormUrlEncoded
        @POST("/api/Table/Suggest/commonSug")
        Observable<String> getCommonSuggest(@Field("req") String request);
    }

    interface CommonSuggestModel {
        void getCommonSuggest(String request, ResponseCallback callback);
    }

    interface CommonSuggestView {
        void showCommonSuggestSuccess(ApiResponse response);
        void showCommonSuggestError(ApiResponse response);
    }

    interface CommonSuggestCallback {
        void onCommonSuggest(String result);
    }
}
