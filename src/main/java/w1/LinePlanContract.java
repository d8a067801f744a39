package w1;

import assistant.common.internet.ResponseCallback;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import rx.Observable;

/**
 * Unloading of a batch (the whole batch or chosen waybills).
 */
public interface LinePlanContract {

    /** The model side that the presenters call through. */
    interface Model extends contract.UnloadContract.Model {
    }

    interface Api {
        @FormUrlEncoded
        @POST("/api/Truck/Truck/unload")
        Observable<String> fetch(@Field("req") String req);
    }
}
