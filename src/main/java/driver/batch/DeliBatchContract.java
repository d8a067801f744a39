/*
 * Advances a delivery batch: the presenter takes a batch id and a flag, the Api sends query "req"
 * to deliBatch, and View2 gets a message and status when the delivery is done or when the action
 * fails.
 */
package driver.batch;

import assistant.common.internet.ResponseCallback;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * Moves a delivery batch on (bsc_flag 10 started, 30 finished).
 */
public interface DeliBatchContract {

    interface Api {
        @GET("/api/Driver/DrBatch/deliBatch")
        rx.Observable<String> queryDeliBatch(@Query("req") String req);
    }

    interface Model {
        void queryDeliBatch(String req, ResponseCallback callback);
    }

    interface Presenter {
        void loadBasicFlag(String batchId, String flag);
    }

    interface View2 {
        void onDeliveryDone(String msg, String status);
        void onActionFailedOnly(String msg, String status);
    }
}
