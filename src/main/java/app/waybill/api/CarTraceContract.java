/*
 * Defines the pieces for fetching a trace log list. The service sends req and tpl as two separate
 * query parameters and gets raw text back. The view then receives either a CarTraceListBean or a
 * plain error string.
 */
package app.waybill.api;

import assistant.common.internet.ResponseCallback;

import com.talritix.assistant.model.entity.waybill.CarTraceListBean;

import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * 司机轨迹
 */

public interface CarTraceContract {

    interface CarTraceService {
        @GET("/api/Table/Search/logList")
        rx.Observable<String> fetchCarTraceList(@Query("req") String reqStr,  @Query("tpl") String tplStr);
    }

    interface CarTraceResponseCallback {
        void onResponse2(String reqStr, ResponseCallback callback);
    }

    interface CarTraceView {
        void showTraces(CarTraceListBean traces);
        void showError(String error);
    }

    interface CarTraceCallback {
        void onError(String tipMessage);
    }
}
