/*
 * PDA batch list: the listener takes thirteen separate filter and paging values while the callback
 * takes one request string, so those values must be packed into that string, which the Api sends
 * by GET as query req.
 */
package app.api;

import com.talritix.assistant.model.entity.pda.BatchListInfo;

import assistant.common.internet.ResponseCallback;

import retrofit2.http.GET;
import retrofit2.http.Query;

import rx.Observable;

/**
 * Contract for PDA batch list screen.
 * Keeps API, view and listener boundaries explicit.
 */
public interface PdaBatchContract {
    interface PdaBatchContractListener {
        /**
         * Eleven strings come first, then the ints page and pageSize; swapping two string
         * arguments still compiles, so call sites need care with the order.
         */
        void submitBatch(String jsonListStr, String type, String callback, String bizType, String isQueryAll, String keyword, String order, String appName, String truckNo, String driverPhone, String licensePlate, int page, int pageSize);
    }

    interface PdaBatchContractView {
        void showBatchList(BatchListInfo batchInfo);

        void showError(String message);
    }

    interface PdaBatchContractCallback {
        void fetchBatchList(String reqStr, ResponseCallback listener);
    }

    interface PdaBatchContractApi {
        @GET("/api/Table/Search/batchList")
        Observable<String> requestBatchList(
                @Query("req") String req
        );
    }
}
