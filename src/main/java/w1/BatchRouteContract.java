package w1;

import assistant.common.internet.ResponseCallback;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import rx.Observable;

/**
 * Route of a batch.
 */
public interface BatchRouteContract {

    /** The model side that the presenters call through. */
    interface Model extends contract.NetPointFeeContract.Model {
    }

    interface Api {
        @FormUrlEncoded
        @POST("/api/Truck/Truck/batchRoute")
        Observable<String> fetch(@Field("req") String req);
    }
}
