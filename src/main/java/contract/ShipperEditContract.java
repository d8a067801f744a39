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
        void getFieldSettings(String param);

        void saveFieldSettings(String param);
    }

    interface ShipperEditListener {
        void fetchFieldSettings(String param, ResponseCallback callback);

        void submitFieldSettings(String param, ResponseCallback callback);
    }

    interface ShipperEditApiService {
        @retrofit2.http.GET("/api/Basic/Setting/getSetting")
        rx.Observable<String> requestOrderDetail(@retrofit2.http.Query("req") String req);

        @retrofit2.http.FormUrlEncoded
        @retrofit2.http.POST("/api/Basic/Setting/setSetting")
        rx.Observable<String> requestOrderList(@retrofit2.http.Field("req") String req);
    }
}
