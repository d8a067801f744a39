/*
 * Loads one delivery batch by id: the Api sends a GET with query "req" to deliDetail, the model
 * passes that string with a ResponseCallback, and View2 receives a parsed BatchInfo or an error
 * message.
 */
package driver.batch;

import assistant.common.internet.ResponseCallback;
import com.talritix.assistant.model.entity.driver.BatchInfo;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * A delivery batch with its orders.
 */
public interface DeliDetailContract {

    interface Api {
        @GET("/api/Driver/DrBatch/deliDetail")
        rx.Observable<String> queryDeliDetail(@Query("req") String req);
    }

    interface Model {
        void queryDeliDetail(String req, ResponseCallback callback);
    }

    interface Presenter {
        void loadBatchInfo(String batchId);
    }

    interface View2 {
        void onBatchLoaded(BatchInfo batchInfo);
        void onLoadFailed(String msg);
    }
}
