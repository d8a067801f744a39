package w1;

import assistant.common.internet.ResponseCallback;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import rx.Observable;

/**
 * Batch operations of the vehicle screens: cancel a batch, its detail, find it by code, its totals.
 */
public interface BatchOperationContract {

    /** The model side that the presenters call through. */
    interface Model extends contract.BatchListContract.Model {
    }

    interface Api {
        @FormUrlEncoded
        @POST("/api/Truck/Truck/cancelBatch")
        Observable<String> cancel(@Field("req") String req);

        @FormUrlEncoded
        @POST("/api/Truck/Truck/batchDetail")
        Observable<String> queryDetail(@Field("req") String req);

        @FormUrlEncoded
        @POST("/api/Truck/Truck/batchByCode")
        Observable<String> fetchByCode(@Field("req") String req, @Field("tpl") String tpl);

        @FormUrlEncoded
        @POST("/api/Truck/Truck/batchSummary")
        Observable<String> querySummary(@Field("req") String req);
    }
}
