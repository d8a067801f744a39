/*
 * Declares the schedule-message call. Service takes a req query string, but Loader.load takes only
 * a callback, so any req value is chosen inside the Loader implementation. Listener passes on the
 * raw ApiResponse.
 */
package api.message;

import assistant.common.internet.ApiResponse;
import assistant.common.internet.ResponseCallback;

import retrofit2.http.GET;
import retrofit2.http.Query;

public interface MsgScheduleApi {

    interface Service {
        @GET("/api/Basic/Message/getScheduleMsg")
        rx.Observable<String> getScheduleMsg(@Query("req") String map);
    }

    interface Loader {
        void load(ResponseCallback responseCallback);
    }

    interface Listener {
        void onSuccess(ApiResponse apiResponse);

        void onError(ApiResponse apiResponse);
    }

    interface Callback2 {
        void onComplete();
    }

}
