/*
 * Declares the project-suggestion contract. Service posts the JSON request as the form-encoded req
 * field and emits the raw body as a String. View2 receives a loading ApiResponse and then the list
 * of ProjectSugBean suggestions.
 */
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
     * Same shape as the customer-project suggest: companyId and search go out together in one
     * request.
     */
    interface Callback2 {
        void onError(String companyId, String search);
    }

    interface View2 {
        void showLoading(ApiResponse response);

        void showSuggestions(List<ProjectSugBean> beanList);
    }

    interface Presenter {
        void loadProjectSuggestions(String reqJson, ResponseCallback callback);
    }

    interface Service {
        /**
         * The path differs from the customer-project suggest endpoint, so the two services cannot
         * share one Retrofit method.
         */
        @retrofit2.http.FormUrlEncoded
        @retrofit2.http.POST("/api/Basic/CustomerProject/projectSug")
        rx.Observable<String> request(@retrofit2.http.Field("req") String reqJson);
    }
}
