/*
 * Groups the route-suggestion pieces: the presenter takes the search inputs, and the Api posts a
 * single form field "req" to lineSug and returns an Observable of String.
 */
package contract;

import assistant.common.internet.ApiResponse;
import assistant.common.internet.ResponseCallback;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import rx.Observable;

import java.util.ArrayList;

/**
 * Line (route) suggestions of the batch filters.
 */
public interface CarFilterContract {

    interface Model {
        void fetchReceipt(String id, ResponseCallback cb);
    }

    interface Api {
        @FormUrlEncoded
        @POST("/api/Truck/Truck/lineSug")
        Observable<String> fetch(@Field("req") String req);
    }

    interface Presenter {
        void search(String query, String isTrHeader, ArrayList<String> route, String companyId);
    }

    interface CarFilterView {
        /**
         * Gets an isTrHeader string beside the response, matching the parameter of
         * Presenter.search.
         */
        void showResult(ApiResponse response, String isTrHeader);

        void showError(ApiResponse response);
    }
}
