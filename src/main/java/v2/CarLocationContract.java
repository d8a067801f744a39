package v2;

import assistant.common.internet.ResponseCallback;
import retrofit2.http.GET;
import retrofit2.http.Query;
import rx.Observable;

/**
 * The cost of track queries for the chosen vehicles, checked against the account balance.
 */
public interface CarLocationContract {

    interface Service {
        @GET("/api/Truck/Monitor/trackCost")
        Observable<String> fetchCarLocation(@Query("req") String req);
    }

    interface Model {
        void fetchCarLocation(String req, ResponseCallback callback);
    }
}
