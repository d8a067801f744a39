/*
 * Mirrors ReportArrayApi on the same report path, adding a selectParam string that travels from
 * the listener call to the result callback. Errors and failures arrive through separate
 * ApiResponse callbacks.
 */
package app.report;

import assistant.common.internet.ApiResponse;
import assistant.common.internet.ResponseCallback;

import retrofit2.http.Query;

import java.util.ArrayList;

public interface ReportListApi {
    public interface ReportListService {
        @retrofit2.http.GET("/api/Table/Search/report")
        rx.Observable<String> getReportList(@Query("req") String reqData, @Query("raw") String rawReqData);
    }

    public interface ReportListCallbacks {
        void onReportListError(ApiResponse response);
        void onReportListFailure(ApiResponse response);
    }

    public interface ReportListResultCallback {
        /**
         * links and colors arrive alongside the raw result and the date range.
         */
        void onReportListResult(String result, String links, ArrayList<String> colors, String sDate, String eDate, String selectParam, ResponseCallback callback);
    }

    public interface ReportListListener {
        void onReportList(String formId, String category, ArrayList<String> subFormId, String sDate, String eDate, String selectParam);
    }
}
