/*
 * Retrofit GET of typeCarList that returns the raw response string for a req query; the Model
 * passes the result through a ResponseCallback.
 */
package v2;

import assistant.common.internet.ResponseCallback;
import retrofit2.http.GET;
import retrofit2.http.Query;
import rx.Observable;

/**
 * Vehicles of one state for the monitor list.
 */
public interface CurrentRouteContract {

    interface Service {
        @GET("/api/Truck/Monitor/typeCarList")
        Observable<String> fetchCurrentRoute(@Query("req") String req);
    }

    interface Model {
        void fetchCurrentRoute(String req, ResponseCallback callback);
    }
}
