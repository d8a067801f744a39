/*
 * Declares the driver list fetch, with only a service and a response callback, both keyed by one
 * req string.
 */
package contacts;

import assistant.common.internet.ResponseCallback;

import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * 司机列表 Contract
 */
public interface DriverListContract {

    interface DriverListService {
        @GET("/api/Table/Search/driverList")
        rx.Observable<String> fetchDriverList(@Query(value = "req") String req);
    }

    interface DriverListResponseCallback {
        void fetchDriverList(String req, ResponseCallback callback);
    }
}
