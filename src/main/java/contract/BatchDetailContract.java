/*
 * Declares the roles for a batch's departure information. The presenter loads by batch link id,
 * the model's request takes a code and a ResponseCallback, and the view gets a parsed
 * CarDepartInfo or a failure message.
 */
package contract;

import assistant.common.internet.ResponseCallback;

import com.talritix.assistant.model.entity.pda.CarDepartInfo;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import rx.Observable;

/**
 * Departure information of a batch (vehicle, driver, time).
 */
public interface BatchDetailContract {

    interface Model {
        void fetchFlagged(String code, ResponseCallback cb);
    }

    interface Api {
        @FormUrlEncoded
        @POST("/api/Truck/Truck/departInfo")
        Observable<String> fetch(@Field("req") String req, @Field("type") String type);
    }

    interface BatchDetailPresenter {
        void loadDepartInfo(String bLinkId);
    }

    interface BatchDetailView {
        void showDepartInfo(CarDepartInfo info);

        void onSubmitFailed(String message);
    }
}
