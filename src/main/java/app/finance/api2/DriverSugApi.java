package app.finance.api2;

import assistant.common.internet.ApiResponse;
import assistant.common.internet.ResponseCallback;

/**
 * 查司机名称
 */
public interface DriverSugApi {

    /**
     * The service comes first in this file. The order of nested types has no effect.
     */
    interface Service2 {
        @e6.e_2
        @e6.o_2("/api/Basic/Driver/driverSug")
        rx.f_2<String> request(@e6.c_2("req") String reqJson);
    }

    interface Callback2 {
        void onError(String message);
    }

    interface View2 {
        void showLoading(ApiResponse response);

        void hideLoading(ApiResponse response);
    }

    interface Presenter {
        /**
         * This presenter is named loadSuggestions3, separate from the other suggest presenters.
         */
        void loadSuggestions3(String reqJson, ResponseCallback callback);
    }
}
