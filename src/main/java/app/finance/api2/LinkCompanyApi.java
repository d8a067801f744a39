/*
 * Declares the linked-company lookup contract. Service posts the JSON request as the form-encoded
 * req field and emits the raw body. Because the path has no leading slash, Retrofit resolves it
 * relative to the base URL's path.
 */
package app.finance.api2;

import assistant.common.internet.ApiResponse;
import assistant.common.internet.ResponseCallback;

/**
 * 查询关联公司
 */
public interface LinkCompanyApi {


    /**
     * com_id is sent as the whole request.
     */
    interface Callback2 {
        void onError(String com_id);
    }

    interface View2 {
        void showLoading(ApiResponse response);

        void hideLoading(ApiResponse response);
    }

    interface Presenter {
        void loadLinkedCompany(String reqJson, ResponseCallback callback);
    }

    interface Service {
        @retrofit2.http.FormUrlEncoded
        @retrofit2.http.POST("api/Finance/ReceiptExpense/infoLinkCompany")
        rx.Observable<String> request(@retrofit2.http.Field("req") String reqJson);
    }
}
