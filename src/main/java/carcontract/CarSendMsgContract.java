/*
 * Groups the model, Retrofit API, presenter and view interfaces of the send-message screen. The
 * presenter takes lists of order ids, and the view receives an ApiResponse for success or failure.
 */
package carcontract;

import assistant.common.internet.ApiResponse;
import assistant.common.internet.ResponseCallback;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import rx.Observable;

import java.util.ArrayList;

/**
 * SMS to the consignees of a batch's waybills.
 */
public interface CarSendMsgContract {

    interface Model {
        void fetchPaymentRecord(String id, ResponseCallback cb);
    }

    interface Api {
        @FormUrlEncoded
        @POST("/api/Truck/Truck/sendMsg")
        Observable<String> send(@Field("req") String req);
    }

    interface Presenter {
        void linkOrders(ArrayList<String> ids, String opFrom);

        void linkWithParams(String linkId, ArrayList<String> ods, ArrayList<String> odPrices, String type);
    }

    interface View {
        void onSendSuccess(ApiResponse response);

        void onSendError(ApiResponse response);
    }
}
