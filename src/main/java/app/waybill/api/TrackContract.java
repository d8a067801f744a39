/*
 * Defines the waybill track query, which sends req and raw to getOdLogInfo. The view gets a
 * WaybillTrackInfo or an error string.
 */
package app.waybill.api;

import assistant.common.internet.ResponseCallback;

import com.talritix.assistant.model.entity.waybill.WaybillTrackInfo;

import retrofit2.http.GET;
import retrofit2.http.Query;

public interface TrackContract {

    interface TrackService {
        @GET("/api/Table/Search/getOdLogInfo")
        rx.Observable<String> requestTrack(@Query("req") String reqStr, @Query("raw") String rawStr);
    }

    interface TrackResponseCallback {
        void queryTrack(String odLinkId, ResponseCallback callback);
    }

    interface TrackView {
        void showTrack(WaybillTrackInfo track);
        void showError(String errorInfo);
    }

    interface TrackCallback {
        /**
         * Passes four strings in the order orderNumber, mWaybillUUID, payMethod, internalMblNo.
         */
        void onTrack(String orderNumber, String mWaybillUUID, String payMethod, String internalMblNo);
    }
}
