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

    /** The model side that the presenters call through. */
    interface Model extends contract.VehicleEditContract.Model {
    }

    interface Api {
        @FormUrlEncoded
        @POST("/api/Truck/Truck/billingFlag")
        Observable<String> update(@Field("req") String req);
    }
}
