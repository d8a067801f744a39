/*
 * Fetches the vehicles of one state as a raw JSON string from carList through a Retrofit GET with
 * a req query. The Model wraps that call behind a ResponseCallback, the presenter is asked by int
 * type, and the view receives the parsed list along with a type, or the failing ApiResponse.
 */
package v2;

import assistant.common.internet.ApiResponse;
import assistant.common.internet.ResponseCallback;
import com.talritix.assistant.model.entity.trans.monitor.TransMonitorCarList;
import retrofit2.http.GET;
import retrofit2.http.Query;
import rx.Observable;

/**
 * Vehicles of one state (type) on the capacity monitor map.
 */
public interface CarMonitorContract {

    interface Service {
        @GET("/api/Truck/Monitor/carList")
        Observable<String> fetchTransportRoute(@Query("req") String req);
    }

    interface Model {
        void fetchTransportRoute(String req, ResponseCallback callback);
    }

    interface CarMonitorPresenter {
        void loadCarList(int type);
    }

    interface CarMonitorView {
        void onDriverListLoaded(int type, TransMonitorCarList list);

        void onLoadError(ApiResponse response);
    }
}
