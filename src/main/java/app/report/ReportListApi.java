package app.report;

import assistant.common.internet.ApiResponse;
import assistant.common.internet.ResponseCallback;

import e6.t_2;

import java.util.ArrayList;

public interface ReportListApi {
    public interface ReportListService {
        /**
         * Same path and req/raw pair as ReportApi and ReportArrayApi.
         */
        @e6.f_2("/api/Table/Search/report")
        rx.f_2<String> getReportList(@t_2("req") String reqData, @t_2("raw") String rawReqData);
    }

    public interface ReportListCallbacks {
        void onReportListError(ApiResponse response);
        void onReportListFailure(ApiResponse response);
    }

    public interface ReportListResultCallback {
        void onReportListResult(String result, String links, ArrayList<String> colors, String sDate, String eDate, String selectParam, ResponseCallback callback);
    }

    public interface ReportListListener {
        /**
         * It differs from ReportArrayListener only by selectParam, which is also passed back in
         * onReportListResult.
         */
        void onReportList(String formId, String category, ArrayList<String> subFormId, String sDate, String eDate, String selectParam);
    }
}
