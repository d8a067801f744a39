package w1;

import assistant.common.internet.ResponseCallback;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import rx.Observable;

/**
 * Delivery batch list.
 */
public interface DeliveryBatchContract {

    /** The model side that the presenters call through. */
    interface Model extends contract.ArrivalSubmitContract.Model {
    }

    interface Api {
        @FormUrlEncoded
        @POST("/api/Table/Search/batchList")
        Observable<String> fetch(@Field("req") String req);
    }
}
