/*
 * Paged truck list: the listener and callback both take page and page size, the callback also
 * takes a request string and a ListCallback, and the Api sends req and tpl as GET query values;
 * the view gets the list with a refresh flag.
 */
package app.api;

import com.talritix.assistant.model.entity.pda.CarInfoModel;

import java.util.ArrayList;

import assistant.common.internet.ListCallback;

import retrofit2.http.GET;
import retrofit2.http.Query;

import rx.Observable;

public interface TruckListContract {
    interface TruckListContractView {
        void showTrucks(ArrayList<CarInfoModel> listData, boolean refresh);

        void showError(String msg);
    }

    interface TruckListContractListener {
        void loadTrucks(int page, int pageSize, String licensePlate);
    }

    interface TruckListContractCallback {
        void fetchTruckList(int page, int pageSize, String reqStr, ListCallback listener);
    }

    interface TruckListContractApi {
        @GET("/api/Table/Search/truckList")
        Observable<String> requestTruckList(
                @Query("req") String req,
                @Query("tpl") String tpl
        );
    }
}
