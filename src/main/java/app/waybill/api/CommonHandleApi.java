/*
 * Contracts for the commonHandle arrival call: a GET carrying one req query parameter, with a
 * listener whose methods take an untyped Object or a message string.
 */
package app.waybill.api;

import assistant.common.internet.ResponseCallback;

import retrofit2.http.GET;
import retrofit2.http.Query;
import rx.Observable;

public interface CommonHandleApi {

    interface ApiService {
        /**
         * Retrofit URL-encodes req into the query string of this GET.
         */
        @GET("/api/Basic/Arrival/commonHandle")
        Observable<String> requestCommonHandle(
                @Query("req") String request
        );
    }

    interface Requester {
        void queryDispatch(String billNum, ResponseCallback callback);
    }

    interface ResultListener {
        void onHandleSucceeded(Object data);
        void onHandleFailed(String msg);
    }

    interface SuccessCallback {
        void onHandled(String station);
    }
}
