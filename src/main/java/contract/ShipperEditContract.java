/*
 * Reads and saves the field display settings. The presenter and the listener each take a prepared
 * request string, and the listener also takes a ResponseCallback. The service maps the read to a
 * GET and the save to a form POST. The view has its own success and error hook for each direction.
 */
package contract;

import assistant.common.internet.ApiResponse;
import assistant.common.internet.ResponseCallback;

/**
 * Reading and saving which fields the work lists show; answers are parsed by createRawSubscriber.
 */
public interface ShipperEditContract {

    interface View {
        void onGetFieldSettingsSuccess(ApiResponse response);

        void onGetFieldSettingsError(ApiResponse response);

        void onSaveFieldSettingsSuccess(ApiResponse response);

        void onSaveFieldSettingsError(ApiResponse response);
    }

    interface Presenter {
        void getFieldSettings(String req);

        void saveFieldSettings(String req);
    }

    interface ShipperEditListener {
        void fetchFieldSettings(String req, ResponseCallback callback);

        void submitFieldSettings(String req, ResponseCallback callback);
    }

    interface ShipperEditApiService {
        /**
         * Uses the same getSetting path as ShipperApiContract and TemplateContract, but sends no
         * "raw" parameter.
         */
        @retrofit2.http.GET("/api/Basic/Setting/getSetting")
        rx.Observable<String> getSetting(@retrofit2.http.Query("req") String req);

        @retrofit2.http.FormUrlEncoded
        @retrofit2.http.POST("/api/Basic/Setting/setSetting")
        rx.Observable<String> setSetting(@retrofit2.http.Field("req") String req);
    }
}
