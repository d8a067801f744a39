/*
 * Defines the operation trace fetch, where one req query string is sent and raw text comes back.
 */
package app.waybill.api;

import assistant.common.internet.ApiResponse;
import assistant.common.internet.ResponseCallback;

import retrofit2.http.GET;
import retrofit2.http.Query;

public interface OpTraceContract {

    interface OpTraceService {
        @GET("/api/Truck/Log/opTrace")
        rx.Observable<String> fetchOpTrace(@Query("req") String reqStr);
    }

    interface OpTraceResponseCallback {
        void onResponse(String reqStr, ResponseCallback callback);
    }

    interface OpTraceView {
        /**
         * Empty results have their own view method with no arguments, apart from showTrace, and
         * the view has no error method.
         */
        void showEmpty();
        void showTrace(ApiResponse data);
    }

    interface OpTraceCallback {
        void onError(String tipMessage);
    }
}
