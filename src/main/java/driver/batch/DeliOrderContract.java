/*
 * Updates one order's delivery status: the presenter takes batch id, order id and status, and the
 * Api sends query "req" to deliOrder. View2 has four outcomes, each with a message and a status:
 * delivered, signed, sign done or failed.
 */
package driver.batch;

import assistant.common.internet.ResponseCallback;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * Marks one order of a delivery batch delivered (delivery_st).
 */
public interface DeliOrderContract {

    interface Api {
        @GET("/api/Driver/DrBatch/deliOrder")
        rx.Observable<String> queryDeliOrder(@Query("req") String req);
    }

    interface Model {
        void queryDeliOrder(String req, ResponseCallback callback);
    }

    interface Presenter {
        void updateDeliveryStatus(String batchId, String orderId, String deliveryStatus);
    }

    interface View2 {
        void onDeliverySucceeded(String msg, String status);
        void onSignSucceeded(String msg, String status);

        void onSignDone(String msg, String status);
        void onOrderFailed(String msg, String status);
    }
}
