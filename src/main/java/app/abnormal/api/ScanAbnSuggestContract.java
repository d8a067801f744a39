/*
 * Fetches suggestions for scanned abnormal orders: the request is posted as form field req, the
 * model reports through a ResponseCallback, and the view receives the full ApiResponse for both
 * success and error.
 */
package app.abnormal.api;

import assistant.common.internet.ApiResponse;
import assistant.common.internet.ResponseCallback;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import rx.Observable;

public interface ScanAbnSuggestContract {

    interface ScanAbnSuggestApi {
        /**
         * 扫描异常建议
         */
        @POST("/api/Table/Suggest/scanAbnSug")
        @FormUrlEncoded
        Observable<String> getScanAbnSuggest(@Field("req") String request);
    }

    interface ScanAbnSuggestModel {
        void getScanAbnSuggest(String request, ResponseCallback callback);
    }

    interface ScanAbnSuggestView {
        void showScanAbnSuggestSuccess(ApiResponse response);
        void showScanAbnSuggestError(ApiResponse response);
    }

    interface ScanAbnSuggestCallback {
        void onScanAbnSuggest(String result);
    }
}
