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
        /**
         * The success payload is an untyped Object, so the listener must know the concrete type it
         * casts to.
         */
        void onCommonListSuccess(Object list);
        void onCommonListFailure(String msg);
    }

    interface SuccessCallback {
        void onListLoaded(String scope, String keyword, String pointName, String flags);
    }
}
