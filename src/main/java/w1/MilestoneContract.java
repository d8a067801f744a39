package w1;

import assistant.common.internet.ResponseCallback;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import rx.Observable;

/**
 * Milestones of a batch.
 */
public interface MilestoneContract {

    /** The model side that the presenters call through. */
    interface Model extends contract.ScanVehicleContract.Model {
    }

    interface Api {
        @FormUrlEncoded
        @POST("/api/Truck/Truck/milestone")
        Observable<String> fetch(@Field("req") String req);
    }
}
