package w1;

import assistant.common.internet.ResponseCallback;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import rx.Observable;

/**
 * Links a net point to a batch.
 */
public interface LinkCompanyContract {

    /** The model side that the presenters call through. */
    interface Model extends contract.CarTaskContract.Model {
    }

    interface Api {
        @FormUrlEncoded
        @POST("/api/Truck/Truck/linkCompany")
        Observable<String> submit(@Field("req") String req);
    }
}
