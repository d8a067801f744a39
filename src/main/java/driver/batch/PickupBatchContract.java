/*
 * Advances a pick-up batch: the presenter takes a batch id and a flag, the Api sends query "req"
 * to pickupBatch, and View2 gets a message and status when the pick-up is done or when the action
 * fails.
 */
package driver.batch;

import assistant.common.internet.ResponseCallback;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * Moves a pick-up batch on (bsc_flag 10 started, 30 finished).
 */
public interface PickupBatchContract {

    interface Api {
        @GET("/api/Driver/DrBatch/pickupBatch")
        rx.Observable<String> queryPickupBatch(@Query("req") String req);
    }

    interface Model {
        void queryPickupBatch(String req, ResponseCallback callback);
    }

    interface Presenter {
        void updateBasicFlag(String batchId, String flag);
    }

    interface View2 {
        void onPickupDone(String msg, String status);
        void onActionFailedOnly(String msg, String status);
    }
}
