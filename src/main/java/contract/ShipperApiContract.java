/*
 * Reads one company setting: the presenter takes a setting key, the listener sends a request
 * string with a ResponseCallback, and the view receives the whole ApiResponse on success or on
 * error.
 */
package contract;

import assistant.common.internet.ApiResponse;
import assistant.common.internet.ResponseCallback;

/**
 * Reading one of the company's settings (e.g. "pda_settings") by setting_key.
 */
public interface ShipperApiContract {

    interface View {
        void onGetSettingSuccess(ApiResponse response);

        void onGetSettingError(ApiResponse response);
    }

    interface Presenter {
        void getSetting(String settingKey);
    }

    interface ShipperOrderListener {
        void fetchSetting(String req, ResponseCallback callback);
    }

    interface ShipperOrderApiService {
        /**
         * A GET to getSetting that sends "req" and a separate "raw" query parameter.
         */
        @retrofit2.http.GET("/api/Basic/Setting/getSetting")
        rx.Observable<String> requestOrderStatus(@retrofit2.http.Query("req") String req, @retrofit2.http.Query("raw") String raw);
    }
}
