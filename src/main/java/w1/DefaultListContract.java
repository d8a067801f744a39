package w1;

import assistant.common.internet.ResponseCallback;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import rx.Observable;

/**
 * Default batch list settings.
 */
public interface DefaultListContract {

    /** The model side that the presenters call through. */
    interface Model extends carcontract.VehicleNetPointContract.Model {
    }

    interface Api {
        @FormUrlEncoded
        @POST("/api/Truck/Truck/defaultList")
        Observable<String> fetchList(@Field("type") String type);
    }
}
