/*
 * Updates one order's pick-up status: the presenter takes batch id, order id and status, the Api
 * sends query "req" to pickupOrder, and View2 gets a message and status on success or on failure.
 */
package driver.batch;

import assistant.common.internet.ResponseCallback;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * Marks one order of a pick-up batch picked up (pickup_st).
 */
public interface PickupOrderContract {

    interface Api {
        @GET("/api/Driver/DrBatch/pickupOrder")
        rx.Observable<String> queryPickupOrder(@Query("req") String req);
    }

    interface Model {
        void queryPickupOrder(String req, ResponseCallback callback);
    }

    interface Presenter {
        void updatePickupStatus(String batchId, String orderId, String pickupStatus);
    }

    interface View2 {
        void onPickupSucceeded(String msg, String status);
        void onOrderFailed(String msg, String status);
    }
}
