/*
 * Declares the driver-suggestion contract. Service posts the JSON request as the form-encoded req
 * field and emits the raw body as a String, and View2 shows and hides loading around the call.
 */
package app.finance.api2;

import assistant.common.internet.ApiResponse;
import assistant.common.internet.ResponseCallback;

/**
 * 查司机名称
 */
public interface DriverSugApi {

    interface Service {
        @retrofit2.http.FormUrlEncoded
        @retrofit2.http.POST("/api/Basic/Driver/driverSug")
        rx.Observable<String> request(@retrofit2.http.Field("req") String reqJson);
    }

    interface Callback2 {
        void onError(String op_id);
    }

    interface View2 {
        void showLoading(ApiResponse response);

        void hideLoading(ApiResponse response);
    }

    interface Presenter {
        void loadDriverSuggestions(String reqJson, ResponseCallback callback);
    }
}
