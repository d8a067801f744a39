/*
 * Submits scanned serial numbers: the presenter takes them as one array, the Api posts a single
 * form field "req" to subOrderScan, and the view gets the full ApiResponse on success or failure.
 */
package contract;

import assistant.common.internet.ApiResponse;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import rx.Observable;

/**
 * Goods serial number scan (流水扫描): the scanned serial numbers are submitted together.
 */
public interface ScanContract {

    interface ScanPresenter {
        void submitOrders(String[] serialNumbers);
    }

    interface ScanOrderView {
        void onSubmitSuccess(ApiResponse response);

        void onSubmitFailed(ApiResponse response);
    }

    interface Api {
        @FormUrlEncoded
        @POST("/api/Order/Scan/subOrderScan")
        Observable<String> submit(@Field("req") String req);
    }
}
