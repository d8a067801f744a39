/*
 * Fetches segment suggestions for abnormal orders: a GET sends the request in req, a model method
 * runs it with a ResponseCallback, and a view shows the raw result string or the error response.
 */
package app.abnormal.api;

import assistant.common.internet.ApiResponse;
import assistant.common.internet.ResponseCallback;

import retrofit2.http.GET;
import retrofit2.http.Query;

import rx.Observable;

public interface SegmentSuggestContract {

    interface SegmentSuggestApi {
        /**
         * 获取分段建议
         */
        @GET("/api/Order/Abnormal/segmentSug")
        Observable<String> getSegmentSuggest(@Query("req") String request);
    }

    interface SegmentSuggestModel {
        void getSegmentSuggest(String request, ResponseCallback callback);
    }

    interface SegmentSuggestView {
        void showSegmentSuggest(String result);
        void showSegmentSuggestError(ApiResponse response);
    }

    interface SegmentSuggestCallback {
        void onSegmentSuggest(String result);
    }
}
