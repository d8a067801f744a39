/*
 * Types for one keep-in-warehouse request: the presenter takes an already serialized req string,
 * and the view receives an ApiResponse on both success and failure.
 */
package app.api;

import assistant.common.internet.ApiResponse;
import assistant.common.internet.ResponseCallback;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import rx.Observable;

/**
 * Keep-in-warehouse scan: submit the scanned waybills.
 */
public interface ScanContract {

    interface ScanView {
        void showRemoveResult(ApiResponse resp);

        void showRemoveError(ApiResponse resp);
    }

    interface ScanPresenter {
        void removeOrder(String req);
    }

    interface ScanContractCallback {
        void fetchStatusRecord(String req, ResponseCallback cb);
    }

    /**
     * The single endpoint posts req as a form field.
     */
    interface ScanContractApi {
        @FormUrlEncoded
        @POST("/api/Order/Scan/keepWh")
        Observable<String> requestScan(@Field("req") String req);
    }
}
