/*
 * Declares a config-save call sent as a GET with one req query string. Listener.onSuccess carries
 * no data, so success only signals completion, while onError receives an ApiResponse.
 */
package api.message;

import assistant.common.internet.ApiResponse;
import assistant.common.internet.ResponseCallback;

import retrofit2.http.GET;
import retrofit2.http.Query;

public interface MsgConfigSaveApi {

    interface Loader {
        void saveConfig(String req, ResponseCallback listener);
    }

    interface Listener {
        void onSuccess();

        void onError(ApiResponse result);
    }

    interface Callback2 {
        void onComplete(String req);
    }

    interface Service {
        @GET("/api/Basic/Message/saveConfig")
        rx.Observable<String> saveConfig(@Query("req") String req);
    }
}
