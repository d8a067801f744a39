/*
 * Declares the audit-log lookup contract. Service sends a GET carrying the JSON request as req and
 * emits the raw body. View2 either shows the list of log entries or shows a message string.
 */
package app.finance.api2;

import assistant.common.internet.ResponseCallback;
import com.talritix.assistant.model.entity.reimburse.ApprovalInfoBean;

import java.util.ArrayList;

/**
 * 查询审核日志
 */
public interface AuditLogApi {

    interface Callback2 {
        void onError(String apply_id);
    }

    interface View2 {

        void showAuditLog(ArrayList<ApprovalInfoBean.AppLogBean> logBeanArrayList);

        void showMessage(String message);
    }

    interface Presenter {
        void loadAuditLog(String reqJson, ResponseCallback callback);
    }

    interface Service {
        @retrofit2.http.GET("/api/Basic/Approval/getAuditLog")
        rx.Observable<String> request(@retrofit2.http.Query("req") String reqJson);
    }
}
