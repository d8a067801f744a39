package app.finance.api2;

import assistant.common.internet.ApiResponse;
import assistant.common.internet.ResponseCallback;

/**
 * 通用suggest
 */
public interface CommonSugApi {

    interface Callback2 {
        /**
         * flag is an int here, stamp a string, and trans a boolean. Every error carries all of
         * them.
         */
        void onError(String message, int flag, String stamp, boolean trans);
    }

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
        /**
         * The generic suggest takes its whole query in req.
         */
        @retrofit2.http.GET("/api/Table/Suggest/commonSug")
        rx.Observable<String> request(@retrofit2.http.Query("req") String reqJson);
    }
}
