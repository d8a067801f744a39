/*
 * Contracts for the delivery-billing build scan: ApiService posts a form-encoded req field and
 * returns the body as an Observable string. ResultListener's two methods both receive the full
 * ApiResponse, and SuccessCallback receives a single string.
 */
package app.waybill.api;

import assistant.common.internet.ApiResponse;
import assistant.common.internet.ResponseCallback;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import rx.Observable;

public interface CoDeliveryBillingApi {

    interface ApiService {
        /**
         * Retrofit leaves a null req field out of the form body rather than sending an empty
         * value.
         */
        @FormUrlEncoded
        @POST("/api/Finance/Settle/scanCoDeliveryBillBuilding")
        Observable<String> requestCoDeliveryBilling(
                @Field("req") String request
        );
    }

    interface Requester {
        void queryDetail(String odLinkId, ResponseCallback callback);
    }

    interface ResultListener {
        void onBillingBuildingComplete(ApiResponse pBean);
        void onBillingBuildingSuccess(ApiResponse pBean);
    }

    interface SuccessCallback {
        void onBuildingResult(String endMark);
    }
}
