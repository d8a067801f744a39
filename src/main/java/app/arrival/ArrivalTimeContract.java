/*
 * Types for submitting a batch's arrival time. Model adds no methods of its own, so implementing
 * it means implementing submitArrivalTime.
 */
package app.arrival;

import assistant.common.internet.ApiResponse;
import assistant.common.internet.ResponseCallback;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import rx.Observable;

/**
 * Arrival time of a batch.
 */
public interface ArrivalTimeContract {

    interface Api {
        @FormUrlEncoded
        @POST("/api/Truck/Truck/arrivalTime")
        Observable<String> submitArrivalTime(@Field("req") String req);
    }

    interface ArrivalTimeContractCallback {
        /**
         * The arrival time travels as text, together with the batch link id and a company id.
         */
        void submitArrivalTime(String linkId, String arrTimeText, String companyId, ResponseCallback cb);
    }

    /** What the model layer implements. */
    interface Model extends ArrivalTimeContractCallback {
    }

    interface ArrivalTimeContractListener {
        /**
         * Keys the batch by its number plus an approach string, whereas the callback keys it by
         * link id and company id.
         */
        void loadCarrierInfo(String batchNum, String arrivalTime, String approach);
    }

    interface ArrivalTimeContractView {
        void onArriveSuccess(ApiResponse response);

        void onArriveFailed(ApiResponse response);
    }
}
