/*
 * Contracts for the commonDelete arrival call: a GET with one req query string, a listener taking
 * an untyped Object or a message, and a callback taking five ids.
 */
package app.waybill.api;

import assistant.common.internet.ResponseCallback;

import retrofit2.http.GET;
import retrofit2.http.Query;
import rx.Observable;

public interface CommonDeleteApi {

    interface ApiService {
        @GET("/api/Basic/Arrival/commonDelete")
        Observable<String> requestCommonDelete(
                @Query("req") String request
        );
    }

    interface Requester {
        void deleteCommon(String params, ResponseCallback callback);
    }

    interface ResultListener {
        void onDeleteSucceeded(Object data);
        void onDeleteFailed(String msg);
    }

    interface SuccessCallback {
        /**
         * All five ids are strings in a fixed order, so swapping two of them still compiles.
         */
        void onDeleted(String arrId, String groupId, String companyId, String departmentId, String userId);
    }
}
