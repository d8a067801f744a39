/*
 * Delivery scan completion: one JSON string passes from the listener to the callback, which
 * replies through a ResponseCallback, and then to the Api, which posts it as form field req; the
 * view gets success or error.
 */
package app.api;

import assistant.common.internet.ApiResponse;
import assistant.common.internet.ResponseCallback;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import rx.Observable;

/**
 * Contract：{@code /api/Truck/Delivery/onScanComplete} 的
 * 参数 / 回调 / 视图 contract。
 */
public interface ScanCompleteContract {

    interface ScanCompleteContractCallback {
        void fetchScanComplete(String reqStr, ResponseCallback listener);
    }

    interface ScanCompleteContractApi {
        @FormUrlEncoded
        @POST("/api/Truck/Delivery/onScanComplete")
        Observable<String> requestScanComplete(
                @Field("req") String req
        );
    }

    interface ScanCompleteContractView {
        void showScanCompleteSuccess(ApiResponse response);

        /**
         * Both outcomes hand the view the same ApiResponse type.
         */
        void showScanCompleteError(ApiResponse response);
    }

    interface ScanCompleteContractListener {
        void submitScanComplete(String jsonStr);
    }
}
