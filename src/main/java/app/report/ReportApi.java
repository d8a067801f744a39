/*
 * Declares the retrofit GET call for reports, sending a req and a raw query value. Its callbacks
 * start a report, build and send its request, and deliver a BIReportBean, an error message or a
 * failure response.
 */
package app.report;

import assistant.common.internet.ApiResponse;
import assistant.common.internet.ResponseCallback;

import com.talritix.assistant.model.entity.report.BIReportBean;

import retrofit2.http.Query;

public interface ReportApi {

    public interface ReportService {
        @retrofit2.http.GET("/api/Table/Search/report")
        rx.Observable<String> getReport(@Query("req") String reqData, @Query("raw") String rawReqData);
    }

    public interface ReportListener {
        void onReportProgress(String tab, String companyId, String startDate, String endDate, String dateDivide, String dataContent);
        /**
         * Takes only tab and company id, matching onReportResultDetail, while onReportProgress
         * also carries the date range, date split and data content.
         */
        void onReportStart(String tab, String companyId);
    }

    public interface ReportCallbacks {
        void onReportData(BIReportBean data);
        void onReportError(String message);
        void onReportFailure(ApiResponse response);
    }

    public interface ReportResultCallback {
        /**
         * Each value goes into the report request under the key of its name (tab, company_id,
         * start_date, ...).
         */
        void onReportResult( String tab, String companyId, String startDate, String endDate, String dateDivide, String dataContent, ResponseCallback callback);
        void onReportResultDetail(String tab, String companyId, ResponseCallback callback);
    }
}
