/*
 * Declares a retrofit GET call on the same report path and query names as ReportApi, returning a
 * raw String. Its callbacks start the call from a form id, category, sub-form ids and dates, and
 * carry links and colors with the result.
 */
package app.report;

import assistant.common.internet.ApiResponse;
import assistant.common.internet.ResponseCallback;

import retrofit2.http.Query;

import java.util.ArrayList;

public interface ReportArrayApi {
    public interface ReportArrayService {
        @retrofit2.http.GET("/api/Table/Search/report")
        rx.Observable<String> getReportArray(@Query("req") String reqData, @Query("raw") String rawReqData);
    }

    public interface ReportArrayCallbacks {
        void onReportArrayError(ApiResponse response);
        void onReportArrayFailure(ApiResponse response);
    }

    public interface ReportArrayResultCallback {
        void onReportArrayResult(String result, String links, ArrayList<String> colors, String sDate, String eDate, ResponseCallback callback);
    }

    public interface ReportArrayListener {
        void onReportArray(String formId, String category, ArrayList<String> subFormId, String sDate, String eDate);
    }
}
