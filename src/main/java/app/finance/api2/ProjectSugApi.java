package app.finance.api2;

import assistant.common.internet.ApiResponse;
import assistant.common.internet.ResponseCallback;
import com.talritix.assistant.model.entity.reimburse.ProjectSugBean;

import java.util.List;

/**
 * 项目suggest
 */
public interface ProjectSugApi {

    /**
     * Failures use the same shape as the customer-project suggest: a message plus a string error
     * code.
     */
    interface Callback2 {
        void onError(String message, String error_code);
    }

    interface View2 {
        void showLoading(ApiResponse response);

        void showSuggestions(List<ProjectSugBean> beanList);
    }

    interface Presenter {
        void loadProjectSuggestions(String reqJson, ResponseCallback callback);
    }

    /**
     * The caller's JSON is the only value, passed as req.
     */
    interface Service {
        @retrofit2.http.FormUrlEncoded
        @retrofit2.http.POST("/api/Basic/CustomerProject/projectSug")
        rx.Observable<String> request(@retrofit2.http.Field("req") String reqJson);
    }
}
