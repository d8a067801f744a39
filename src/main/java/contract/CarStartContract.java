/*
 * Covers batch departure: saveTruck takes the batch link id, vehicle type, vehicle and trailer
 * numbers, driver name and phone, and company. The Api posts one form field "req" to depart, and
 * the view is told of success or given a message.
 */
package contract;

import assistant.common.internet.ApiResponse;
import assistant.common.internet.ResponseCallback;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import rx.Observable;

/**
 * Departure of a batch (time, vehicle, driver).
 */
public interface CarStartContract {

    interface Model {
        void fetchDispatchRecord(String id, ResponseCallback cb);
    }

    interface Api {
        @FormUrlEncoded
        @POST("/api/Truck/Truck/depart")
        Observable<String> start(@Field("req") String req);
    }

    interface CarStartPresenter {
        void saveTruck(String bLinkId, String truckType, String trNum, String trNumExt, String drName, String drPhone, String companyId);
    }

    interface CarStartView {
        void showSaved();

        void showError(String message);
    }
}
