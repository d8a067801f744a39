/*
 * Sends a search to the search endpoint as a req query string and returns raw text to the Model's
 * ResponseCallback. The presenter takes type and content as strings, while onSearchResult hands
 * the view an int type with the parsed list, or a message on failure.
 */
package v2;

import assistant.common.internet.ResponseCallback;
import com.talritix.assistant.model.entity.trans.monitor.TransMonitorCarList;
import retrofit2.http.GET;
import retrofit2.http.Query;
import rx.Observable;

/**
 * Finds monitored vehicles by plate number or driver.
 */
public interface CarSearchContract {

    interface Service {
        @GET("/api/Truck/Monitor/search")
        Observable<String> searchCar(@Query("req") String req);
    }

    interface Model {
        void searchCar(String req, ResponseCallback callback);
    }

    interface CarSearchPresenter {
        void query(String type, String content);
    }

    interface CarSearchView {
        void onSearchResult(int type, TransMonitorCarList list);

        void onLoadFailed(String msg);
    }
}
