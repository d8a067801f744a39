/*
 * Declares the organisation-suggestion contract. Service posts the JSON request as the
 * form-encoded req field and emits the raw body as a String, and View2 shows and hides loading.
 */
package app.finance.api2;

import assistant.common.internet.ApiResponse;
import assistant.common.internet.ResponseCallback;

/**
 * 查询组织
 */
public interface OrgSugApi {

    interface Service {
        @retrofit2.http.FormUrlEncoded
        @retrofit2.http.POST("/api/Table/Suggest/orgSug")
        rx.Observable<String> request(@retrofit2.http.Field("req") String reqJson);
    }

    interface Callback2 {
        void onError(String company_id);
    }

    interface View2 {
        void showLoading(ApiResponse response);

        void hideLoading(ApiResponse response);
    }

    interface Presenter {
        void loadOrgSuggestions(String reqJson, ResponseCallback callback);
    }
}
