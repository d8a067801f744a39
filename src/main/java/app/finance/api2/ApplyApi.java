package app.finance.api2;

import assistant.common.internet.ApiResponse;
import assistant.common.internet.ResponseCallback;
import com.talritix.assistant.model.entity.reimburse.ReimburseApplyInfo;

/**
 * 申请审批
 */
public interface ApplyApi {

    interface Callback2 {
        void onError(String reqJson);

        /**
         * The apply info goes out as its JSON form, while onError sends a body already built.
         */
        void onSuccess(ReimburseApplyInfo apply_info);
    }

    /**
     * The 2 suffix keeps these apart from showLoading in other View2 contracts a class may also
     * implement. Matching signatures would merge into one method.
     */
    interface View2 {
        void showLoading2(ApiResponse response);

        void hideLoading2(ApiResponse response);
    }

    interface Presenter {
        void apply(String reqJson, ResponseCallback callback);
    }

    interface Service {
        @retrofit2.http.FormUrlEncoded
        @retrofit2.http.POST("/api/Basic/Approval/apply")
        rx.Observable<String> request(@retrofit2.http.Field("req") String reqJson);
    }
}
