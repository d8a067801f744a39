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
        void loadSuggestions(String reqJson, ResponseCallback callback);
    }

    /**
     * The caller's JSON is the only value, passed as req.
     */
    interface Service2 {
        @e6.e_2
        @e6.o_2("/api/Basic/CustomerProject/projectSug")
        rx.f_2<String> request(@e6.c_2("req") String reqJson);
    }
}
