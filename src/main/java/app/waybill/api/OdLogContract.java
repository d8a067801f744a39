/*
 * Declares the order log query. The response callback takes three separate identifiers, but the
 * service sends only req and raw. An implementation therefore has to fold those identifiers into
 * the req and raw strings.
 */
package app.waybill.api;

import assistant.common.internet.ResponseCallback;

import com.talritix.assistant.model.entity.waybill.ProcessRecord;

import retrofit2.http.GET;
import retrofit2.http.Query;

public interface OdLogContract {

    interface OdLogService {
        /**
         * The same getOdLogInfo path is used by TrackContract, which reads its answer as a
         * WaybillTrackInfo instead of a ProcessRecord.
         */
        @GET("/api/Table/Search/getOdLogInfo")
        rx.Observable<String> requestOdLog(@Query("req") String reqStr, @Query("raw") String rawStr);
    }

    interface OdLogResponseCallback {
        void queryOrderLog(String od_link_id, String type, String query_num, ResponseCallback callback);
    }

    interface OdLogView {
        void showRecord(ProcessRecord record);
        void showError(String errorInfo);
    }

    interface OdLogCallback {
        void onOdLog(String reqStr, String mOrderNumber, String mWaybillUUID);
    }
}
