/*
 * Truck batch numbers: the listener takes an unload task id and the callback a full request
 * string, so the id must be wrapped into that string before the Api's GET with query req; the view
 * gets the response or an error.
 */
package app.api;

import com.talritix.assistant.model.entity.pda.CarBatchNumResponse;

import assistant.common.internet.ResponseCallback;

import retrofit2.http.GET;
import retrofit2.http.Query;

import rx.Observable;

public interface TruckBatchNumContract {
    interface TruckBatchNumContractView {
        void showBatchNum(CarBatchNumResponse response);

        void showError(String msg);
    }

    interface TruckBatchNumContractListener {
        void loadBatchNum(String unloadTaskId);
    }

    interface TruckBatchNumContractCallback {
        void fetchBatchNum(String reqStr, ResponseCallback listener);
    }

    interface TruckBatchNumContractApi {
        @GET("/api/Truck/Truck/getTruckBatchNum")
        Observable<String> requestBatchNum(
                @Query("req") String req
        );
    }
}
