/*
 * Declares the settings save request. req and raw are sent as query parameters and raw text comes
 * back. Both success and error reach the view as ApiResponse objects.
 */
package app.waybill.api;

import assistant.common.internet.ApiResponse;
import assistant.common.internet.ResponseCallback;

import retrofit2.http.GET;
import retrofit2.http.Query;

public interface SettingContract {

    interface SettingService {
        @GET("/api/Basic/Setting/setSetting")
        rx.Observable<String> requestSetting(@Query("req") String reqStr, @Query("raw") String rawStr);
    }

    interface SettingResponseCallback {
        void querySetting(String params, ResponseCallback callback);
    }

    interface SettingView {
        void showSettings(ApiResponse data);
        void showSettingsError(ApiResponse error);
    }

    interface SettingCallback {
        /**
         * Reports the saved req string back to the caller.
         */
        void onSaved(String reqStr);
    }
}
