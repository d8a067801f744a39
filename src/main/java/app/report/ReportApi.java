package app.report;

import assistant.common.internet.ApiResponse;
import assistant.common.internet.ResponseCallback;

import com.talritix.assistant.model.entity.report.BIReportBean;

import retrofit2.http.Query;

public interface ReportApi {

    public interface ReportService {
        /**
         * ReportArrayApi and ReportListApi call this same path with the same req and raw pair;
         * only their callbacks differ.
         */
        @retrofit2.http.GET("/api/Table/Search/report")
        rx.Observable<String> getReport(@Query("req") String reqData, @Query("raw") String rawReqData);
    }

    public interface ReportListener {
        void onReportProgress(String type, String sDate, String modType, String modId, String name, String dateType);
        void onReportStart(String type, String s);
    }

    public interface ReportCallbacks {
        void onReportData(BIReportBean data);
        void onReportError(String message);
        void onReportFailure(ApiResponse response);
    }

    public interface ReportResultCallback {
        /**
         * The request parameters travel alongside the result string, so the handler gets them
         * without keeping its own copy.
         */
        void onReportResult( String result, String type, String sDate, String modType, String modId, String dateType, ResponseCallback callback);
        void onReportResultDetail(String result, String modType, ResponseCallback callback);
    }
}
