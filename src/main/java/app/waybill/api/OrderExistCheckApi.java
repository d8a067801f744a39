/*
 * Contracts for the checkOrderExisted call: a GET with a req query string, a listener receiving
 * either a parsed CoHandleSuccess or a message, and a callback taking an order number.
 */
package app.waybill.api;

import assistant.common.internet.ResponseCallback;
import com.talritix.assistant.model.entity.waybill.CoHandleSuccess;

import retrofit2.http.GET;
import retrofit2.http.Query;
import rx.Observable;

public interface OrderExistCheckApi {

    interface ApiService {
        /**
         * The request goes out only when the Observable is subscribed.
         */
        @GET("/api/Order/Order/checkOrderExisted")
        Observable<String> requestOrderExisted(
                @Query("req") String request
        );
    }

    interface Requester {
        void queryRecord(String odLinkId, ResponseCallback callback);
    }

    interface ResultListener {
        void onContinueCreateSuccess(CoHandleSuccess coHandleSuccess);
        void onCreateOrderError(String message);
    }

    interface SuccessCallback {
        void checkOrderExist(String orderNumber);
    }
}
