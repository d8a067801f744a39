package w1;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import rx.Observable;

/**
 * Waybills of a batch: the request.
 */
public interface OrderListContract {

    /** The model side that the presenters call through. */
    interface Model extends contract.WaybillListContract.Model {
    }

    interface Api {
        @FormUrlEncoded
        @POST("/api/Table/Search/orderList")
        Observable<String> fetch(@Field("req") String req, @Field("tpl") String tpl);
    }
}
