/*
 * Declares the roles for listing a delivery batch's waybills. The presenter takes the batch link
 * id and the waybill link ids, and the model takes a batch id, the id list and a ResponseCallback.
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
 * Waybills of a delivery batch.
 */
public interface BatchDetailContract2 {

    interface Model {
        void listDeliveryOrders(String deliveryBatchId, ArrayList<String> odLinkIds, ResponseCallback cb);
    }

    interface Api {
        /**
         * The single req field is posted form-encoded, and the body comes back as a String
         * observable.
         */
        @FormUrlEncoded
        @POST("/api/Table/Search/orderList")
        Observable<String> fetch(@Field("req") String req);
    }

    interface BatchDetailPresenter {
        void loadBatchDetail(String bLinkId, ArrayList<String> odLinkIds);
    }

    interface BatchDetailView {
        void onBatchDetailLoaded(ApiResponse response);

        void showLoadError(String message);
    }
}
