/*
 * Contracts for the modifySfStateFollow call: a GET with one req query string that returns text, a
 * listener receiving a parsed WaybillTrackItemInfo or a message, and a callback taking seven
 * strings of track fields.
 */
package app.waybill.api;

import assistant.common.internet.ResponseCallback;
import com.talritix.assistant.model.entity.waybill.WaybillTrackItemInfo;

import retrofit2.http.GET;
import retrofit2.http.Query;
import rx.Observable;

public interface SfStateFollowApi {

    interface ApiService {
        @GET("/api/Order/Order/modifySfStateFollow")
        Observable<String> requestSfStateFollow(
                @Query("req") String request
        );
    }

    interface Requester {
        void queryInfo(String odLinkId, ResponseCallback callback);
    }

    interface ResultListener {
        void onSuccess(WaybillTrackItemInfo info);
        void onFailure(String message);
    }

    interface SuccessCallback {
        /**
         * All seven parameters are strings, so only their order tells them apart.
         */
        void onTrackUpdated(String logId, String odLinkId, String typeShowKey, String typeShow, String opTime, String description, String isVisible);
    }
}
