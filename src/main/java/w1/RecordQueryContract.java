package w1;

import assistant.common.internet.ResponseCallback;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import rx.Observable;

/**
 * Saves a delivery batch.
 */
public interface RecordQueryContract {

    /** The model side that the presenters call through. */
    interface Model extends contract.CarDetailContract.Model {
    }

    interface Api {
        @FormUrlEncoded
        @POST("/api/Truck/Delivery/saveBatch")
        Observable<String> query(@Field("req") String req);
    }
}
