/*
 * Declares the fee-type suggestion contract. Service sends a GET carrying the JSON request as req
 * and emits the raw body as a String. View2 receives a loading ApiResponse and then the list of
 * FeeTypeInfo entries.
 */
package app.finance.api2;

import assistant.common.internet.ApiResponse;
import assistant.common.internet.ResponseCallback;
import com.talritix.assistant.model.entity.reimburse.FeeTypeInfo;

import java.util.ArrayList;

/**
 * 查询费用类型
 */
public interface FeeSugApi {

    interface Callback2 {
        /**
         * search, type and company_id are all strings, so keep their order when calling.
         */
        void onError(String search, String type, String company_id);
    }

    interface View2 {
        void showSuggestions(ArrayList<FeeTypeInfo> bean_list);

        void showLoading(ApiResponse response);
    }

    interface Presenter {
        void loadFeeSuggestions(String reqJson, ResponseCallback callback);
    }

    interface Service {
        /**
         * The leading slash makes Retrofit treat this as an absolute path on the base URL's host,
         * replacing any path in the base URL.
         */
        @retrofit2.http.GET("/api/Basic/Fee/feeSug")
        rx.Observable<String> request(@retrofit2.http.Query("req") String reqJson);
    }
}
