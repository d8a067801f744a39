package app.waybill.api;

import assistant.common.internet.ResponseCallback;

import retrofit2.http.GET;
import retrofit2.http.Query;

public interface PointSugContract {

    interface PointSugService {
        /**
         * The whole request travels in the req query parameter.
         */
        @GET("/api/Basic/Sug/pointSug")
        rx.Observable<String> fetchPointSug(@Query("req") String reqStr);
    }

    interface PointSugResponseCallback {
        /**
         * flag, payChannel and mContactsObjectID go with the request. They match the extra
         * arguments of onPointSelected.
         */
        void onResponse(String reqStr, String flag, String payChannel, String mContactsObjectID, ResponseCallback callback);
    }

    interface PointSugView {
        void showError(String message);
        void showPoints(Object o);
    }

    interface PointSugCallback {
        void onPointSelected(String flag, String payChannel, String message, String mContactsObjectID);
    }
}
