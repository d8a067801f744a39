package w1;

import assistant.common.internet.ResponseCallback;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import rx.Observable;

/**
 * Default batch query settings.
 */
public interface DefaultQueryContract {

    /** The model side that the presenters call through. */
    interface Model extends carcontract.VehicleDetailContract.Model {
    }

    interface Api {
        @FormUrlEncoded
        @POST("/api/Truck/Truck/defaultQuery")
        Observable<String> query(@Field("req") String req);
    }
}
