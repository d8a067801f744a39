/*
 * Declares the pieces of a model-view flow for checking the company that handles an abnormal
 * order: a Retrofit GET endpoint, a model that calls it with a callback, and view and callback
 * types that receive the outcome.
 */
package app.abnormal.api;

import assistant.common.internet.ApiResponse;
import assistant.common.internet.ResponseCallback;

import retrofit2.http.GET;
import retrofit2.http.Query;

import rx.Observable;

public interface AbnormalDealCompanyContract {

    interface DealCompanyApi {
        /**
         * 处理组织检查
         */
        @GET("/api/Order/Abnormal/checkDealCompany")
        Observable<String> checkDealCompany(@Query("req") String request);
    }

    interface DealCompanyModel {
        void checkDealCompany(String request, ResponseCallback callback);
    }

    interface DealCompanyView {
        void showDealCompany(String result);
        void showDealCompanyError(ApiResponse response);
    }

    interface DealCompanyCallback {
        void onDealCompanyChecked(String result);
    }
}
