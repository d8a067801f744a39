package w1;

import assistant.common.internet.ResponseCallback;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import rx.Observable;

/**
 * Operation status of a batch (arrive, unload, finish).
 */
public interface OpStatusContract {

    /** The model side that the presenters call through. */
    interface Model extends contract.CarBindContract.Model {
    }

    interface Api {
        @FormUrlEncoded
        @POST("/api/Truck/Truck/opStatus")
        Observable<String> update(@Field("req") String req);
    }
}
