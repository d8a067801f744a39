package v2;

import assistant.common.internet.ResponseCallback;
import retrofit2.http.GET;
import retrofit2.http.Query;
import rx.Observable;

/**
 * One vehicle's position and driver (the monitor's vehicle card).
 */
public interface CarTrackContract {

    interface Service {
        @GET("/api/Truck/Monitor/carInfo")
        Observable<String> fetchCarTrack(@Query("req") String req);
    }

    interface Model {
        void fetchCarTrack(String req, ResponseCallback callback);
    }
}
