/*
 * Contracts for the delivery settlement call: a form-encoded POST of one req field that returns
 * the raw body, a requester taking a params string, and listener methods that each receive the
 * whole ApiResponse.
 */
package app.waybill.api;

import assistant.common.internet.ApiResponse;
import assistant.common.internet.ResponseCallback;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import rx.Observable;

public interface CoDeliverySettleApi {

    interface ApiService {
        /**
         * Each subscriber to the returned Observable triggers its own POST.
         */
        @FormUrlEncoded
        @POST("/api/Finance/CoDelivery/coDeliverySettle")
        Observable<String> requestCoDeliverySettle(
                @Field("req") String req
        );
    }

    interface Requester {
        void querySettle(String params, ResponseCallback callback);
    }

    interface ResultListener {
        void onCoDeliverySettleComplete(ApiResponse pBean);
        void onCoDeliverySettleSuccess(ApiResponse pBean);
    }

    interface SuccessCallback {
        void onSettleStarted(String warningMessage);
    }
}
