/*
 * Records a not-signed order: the presenter takes batch id, order id and a remark, the Api sends
 * query "req" to unsignOrder, and View2 gets a message on success or on failure.
 */
package driver.batch;

import assistant.common.internet.ResponseCallback;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * Records why an order of a batch was not signed for.
 */
public interface UnsignOrderContract {

    interface Api {
        @GET("/api/Driver/DrBatch/unsignOrder")
        rx.Observable<String> queryUnsignOrder(@Query("req") String req);
    }

    interface Model {
        void queryUnsignOrder(String req, ResponseCallback callback);
    }

    interface Presenter {
        void submitRemark(String batchId, String orderId, String remark);
    }

    interface View2 {
        void onUnsignSucceeded(String msg);
        void onUnsignFailed(String msg);
    }
}
