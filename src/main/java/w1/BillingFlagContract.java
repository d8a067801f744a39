package w1;

import assistant.common.internet.ResponseCallback;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import rx.Observable;

/**
 * Billing flags of a batch (arrival, landing, unloading and other fees).
 */
public interface BillingFlagContract {

    interface Model {
        void updateBillingFlags(String linkId, String arrFlag, String monthly, String cashOnDelivery, String freight, ResponseCallback cb);
    }

    interface Api {
        @FormUrlEncoded
        @POST("/api/Truck/Truck/billingFlag")
        Observable<String> update(@Field("req") String req);
    }
}
