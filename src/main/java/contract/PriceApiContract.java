/*
 * Covers saving the scan configuration. The presenter takes a JSON string, the listener pairs that
 * string with a ResponseCallback, and the service posts it as form field "req" to setSetting. The
 * view receives the whole ApiResponse on success or on error.
 */
package contract;

import assistant.common.internet.ApiResponse;
import assistant.common.internet.ResponseCallback;

/**
 * Saving the scan configuration (a setting of the company).
 */
public interface PriceApiContract {

    interface View {
        void onScanConfigSuccess(ApiResponse response);

        void onScanConfigError(ApiResponse response);
    }

    interface Presenter {
        void requestScanConfig(String json);
    }

    interface PriceListener {
        void requestScanConfig(String json, ResponseCallback callback);
    }

    interface PriceApiService {
        @retrofit2.http.FormUrlEncoded
        @retrofit2.http.POST("/api/Basic/Setting/setSetting")
        rx.Observable<String> requestWaybillDetail(@retrofit2.http.Field("req") String req);
    }
}
