/*
 * Defines the net point suggestion search. Four separate search fields enter through the response
 * callback and must be combined into the single req query string the service sends.
 */
package app.waybill.api;

import assistant.common.internet.ResponseCallback;

import retrofit2.http.GET;
import retrofit2.http.Query;

public interface PointSugContract {

    interface PointSugService {
        @GET("/api/Basic/Sug/pointSug")
        rx.Observable<String> fetchPointSug(@Query("req") String reqStr);
    }

    interface PointSugResponseCallback {
        void searchNetPoints(String co_o_code, String point_name, String point_type, String slice_num, ResponseCallback callback);
    }

    interface PointSugView {
        void showError(String message);
        void showPoints(Object points);
    }

    interface PointSugCallback {
        /**
         * The selection callback hands back four strings, in the order flag, payChannel, message,
         * mContactsObjectID.
         */
        void onPointSelected(String flag, String payChannel, String message, String mContactsObjectID);
    }
}
