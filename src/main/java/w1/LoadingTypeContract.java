package w1;

import assistant.common.internet.ResponseCallback;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import rx.Observable;

/**
 * Loading type of a batch.
 */
public interface LoadingTypeContract {

    /** The model side that the presenters call through. */
    interface Model extends contract.CarStatusContract.Model {
    }

    interface Api {
        @FormUrlEncoded
        @POST("/api/Truck/Truck/loadingType")
        Observable<String> query(@Field("req") String req);
    }
}
