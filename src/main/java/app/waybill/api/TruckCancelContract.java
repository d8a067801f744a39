/*
 * Declares truck cancellation through one req query string. A list of order ids is carried next to
 * the request so the result can be matched to those orders.
 */
package app.waybill.api;

import assistant.common.internet.ApiResponse;
import assistant.common.internet.ResponseCallback;

import java.util.ArrayList;

import retrofit2.http.GET;
import retrofit2.http.Query;

public interface TruckCancelContract {

    interface TruckCancelService {
        @GET("/api/Truck/Truck/onCancel")
        rx.Observable<String> cancelTruck(@Query("req") String reqStr);
    }

    interface TruckCancelResponseCallback {
        void onResponse(String reqStr, ArrayList<String> orderId, ResponseCallback callback);
    }

    interface TruckCancelView {
        void showSuccess(ApiResponse data);
        void showError(ApiResponse error);
    }

    interface TruckCancelCallback {
        /**
         * Receives the JSON text of the result together with the same orderId list that was passed
         * in.
         */
        void onCancelResult(String jsonString, ArrayList<String> orderId);
    }
}
