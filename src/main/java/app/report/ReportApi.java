package app.report;

import assistant.common.internet.ApiResponse;
import assistant.common.internet.ResponseCallback;

import com.talritix.assistant.model.entity.report.BIReportBean;

import e6.t_2;

public interface ReportApi {

    public interface ReportService {
        /**
         * ReportArrayApi and ReportListApi call this same path with the same req and raw pair;
         * only their callbacks differ.
         */
        @e6.f_2("/api/Table/Search/report")
        rx.f_2<String> getReport(@t_2("req") String reqData, @t_2("raw") String rawReqData);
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
