package w1;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import rx.Observable;

/**
 * Cancelling the unloading of waybills of a batch: the request.
 */
public interface CarrierContract {

    /** The model side that the presenters call through. */
    interface Model extends contract.CancelUnloadContract.Model {
    }

    interface Api {
        @FormUrlEncoded
        @POST("/api/Truck/Truck/cancelUnload")
        Observable<String> fetchInfo(@Field("req") String req);
    }
}
