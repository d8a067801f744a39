package w1;

import assistant.common.internet.ResponseCallback;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import rx.Observable;

/**
 * Line plan of a batch.
 */
public interface LinePlanContract {

    /** The model side that the presenters call through. */
    interface Model extends contract.UnloadContract.Model {
    }

    interface Api {
        @FormUrlEncoded
        @POST("/api/Truck/Truck/linePlan")
        Observable<String> fetch(@Field("req") String req);
    }
}
