package app.report;

import com.talritix.assistant.model.entity.waybill.ReportFilterBean;

import assistant.common.internet.ApiResponse;

import java.util.List;

/**
 * The report screens' company filter: the org tree arrives as a list of filter rows; a failed
 * load is handed on as it came.
 */
public interface ReportFilterContract {

    interface SuccessCallback {
        void onSuccess(List<ReportFilterBean> list);

        void onComplete(ApiResponse response);
    }
}
