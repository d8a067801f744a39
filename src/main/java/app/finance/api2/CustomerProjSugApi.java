/*
 * Declares the customer-project suggestion contract. Service posts the JSON request as the
 * form-encoded req field and emits the raw body as a String. View2 receives a loading ApiResponse
 * and then the list of SfhSugBean suggestions.
 */
package app.finance.api2;

import assistant.common.internet.ApiResponse;
import assistant.common.internet.ResponseCallback;
import com.talritix.assistant.model.entity.reimburse.SfhSugBean;

import java.util.List;

/**
 * 查询客户项目
 */
public interface CustomerProjSugApi {

    /**
     * companyId and search go out together in one request, as company_id and search.
     */
    interface Callback2 {
        void onError(String companyId, String search);
    }

    interface View2 {
        void showLoading(ApiResponse response);

        void showSuggestions(List<SfhSugBean> beanList);
    }

    interface Presenter {
        void loadCustomerProjectSuggestions(String reqJson, ResponseCallback callback);
    }

    interface Service {
        /**
         * Form encoding puts req in the POST body rather than the URL, so the JSON is not limited
         * by URL length.
         */
        @retrofit2.http.FormUrlEncoded
        @retrofit2.http.POST("/api/Basic/CustomerProj/sfhSug")
        rx.Observable<String> request(@retrofit2.http.Field("req") String reqJson);
    }
}
