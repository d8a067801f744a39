/*
 * Declares the common-suggest contract. Service sends the JSON request as req on a GET and emits
 * the raw body as a String, and View2 shows and hides loading around the call.
 */
package app.finance.api2;

import assistant.common.internet.ApiResponse;
import assistant.common.internet.ResponseCallback;

/**
 * 通用suggest
 */
public interface CommonSugApi {

    interface Callback2 {
        /**
         * category is an int here (1 asks for orders), and isGroup picks the grouped tab.
         */
        void onError(String company_id, int category, String keyword, boolean isGroup);
    }

    /**
     * Fields in an interface are implicitly public static final, so these two are compile-time
     * constants shared by every implementer.
     */
    int MODE_ONE = 1;
    int MODE_TWO = 2;

    interface View2 {
        void showLoading(ApiResponse response);

        void hideLoading(ApiResponse response);
    }

    interface Presenter {
        void loadCommonSuggestions(String reqJson, ResponseCallback callback);
    }

    interface Service {
        @retrofit2.http.GET("/api/Table/Suggest/commonSug")
        rx.Observable<String> request(@retrofit2.http.Query("req") String reqJson);
    }
}
