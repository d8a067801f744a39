/*
 * Loads one pick-up batch by id: the Api sends query "req" to pickupDetail, the model takes that
 * string with a ResponseCallback, and View2 gets the refreshed BatchInfo or, through
 * onCancelFailed, a message.
 */
package driver.batch;

import assistant.common.internet.ResponseCallback;
import com.talritix.assistant.model.entity.driver.BatchInfo;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * A pick-up batch with its orders.
 */
public interface PickupDetailContract {

    interface Api {
        @GET("/api/Driver/DrBatch/pickupDetail")
        rx.Observable<String> queryPickupDetail(@Query("req") String req);
    }

    interface Model {
        void queryPickupDetail(String req, ResponseCallback callback);
    }

    interface Presenter {
        void loadBatchSummary(String batchId);
    }

    interface View2 {
        void onBatchRefreshed(BatchInfo batchInfo);
        void onCancelFailed(String msg);
    }
}
