/*
 * Declares the audit contract. Service posts the JSON request as the form-encoded req field and
 * emits the raw body as a String. Presenter takes that JSON and a ResponseCallback, and View2
 * offers paired show and hide calls that take an ApiResponse.
 */
package app.finance.api2;

import assistant.common.internet.ApiResponse;
import assistant.common.internet.ResponseCallback;
import com.talritix.assistant.model.entity.common.ImageBean;

import java.util.ArrayList;

/**
 * 审核
 */
public interface AuditApi {

    interface Callback2 {
        void onError(String reqJson);

        /**
         * Unlike the single-string error path, this method takes each audit value as its own
         * argument, including a list of ImageBean attachments.
         */
        void onSuccess(String operation, String apply_id, String audit, String opinion, String audit_total, ArrayList<ImageBean> images);
    }

    interface View2 {
        void showLoading(ApiResponse response);

        void hideLoading(ApiResponse response);
    }

    interface Presenter {
        void audit(String reqJson, ResponseCallback callback);
    }

    interface Service {
        @retrofit2.http.FormUrlEncoded
        @retrofit2.http.POST("/api/Basic/Approval/audit")
        rx.Observable<String> request(@retrofit2.http.Field("req") String reqJson);
    }
}
