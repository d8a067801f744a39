/*
 * Contracts for the commonList arrival call: a GET with one req query string, a listener that
 * receives an untyped Object or a message, and a callback taking four id strings.
 */
package app.waybill.api;

import assistant.common.internet.ResponseCallback;

import retrofit2.http.GET;
import retrofit2.http.Query;
import rx.Observable;

public interface CommonListApi {

    interface ApiService {
        @GET("/api/Basic/Arrival/commonList")
        Observable<String> requestCommonList(
                @Query("req") String request
        );
    }

    interface Requester {
        void queryCommonList(String params, ResponseCallback callback);
    }

    interface ResultListener {
        void onSuccess(Object list);
        void onFailure(String msg);
    }

    interface SuccessCallback {
        /**
         * The four id strings share one type, so callers must keep this order themselves.
         */
        void onListLoaded(String groupId, String companyId, String departmentId, String userId);
    }
}
