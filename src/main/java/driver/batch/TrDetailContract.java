/*
 * Loads one special-line batch by id: the Api sends a GET with query "req" to trDetail, the model
 * takes that string with a ResponseCallback, and View2 gets a parsed BatchInfo or an error
 * message.
 */
package driver.batch;

import assistant.common.internet.ResponseCallback;
import com.talritix.assistant.model.entity.driver.BatchInfo;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * A special-line (trunk) batch with its stations and orders.
 */
public interface TrDetailContract {

    interface Api {
        @GET("/api/Driver/DrBatch/trDetail")
        rx.Observable<String> queryTrDetail(@Query("req") String req);
    }

    interface Model {
        void queryTrDetail(String req, ResponseCallback callback);
    }

    interface Presenter {
        void loadBatchDetail(String batchId);
    }

    interface View2 {
        void onLoadBatchDetailSuccess(BatchInfo batchInfo);
        void onLoadBatchDetailError(String msg);
    }
}
