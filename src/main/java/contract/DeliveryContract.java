/*
 * Describes the waybill list contract: a paged model query filtered by dates, company, name, order
 * number and delivery status, a presenter that loads one page per call, and a view that gets the
 * result or an error message.
 */
package contract;

import assistant.common.internet.ApiResponse;
import assistant.common.internet.ResponseCallback;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import rx.Observable;

/**
 * Delivery waybill list.
 */
public interface DeliveryContract {

    interface Model {
        void listDeliveryOrdersPaged(String startDate, String endDate, String companyId, String corName, String orderNum, String deliveryStatus, int pageNum, int pageSize, ResponseCallback cb);
    }

    interface Api {
        /**
         * Sends two form fields: the request as "req" and a second value as "tpl".
         */
        @FormUrlEncoded
        @POST("/api/Table/Search/orderList")
        Observable<String> fetchOrders(@Field("req") String req, @Field("tpl") String tpl);
    }

    interface Presenter {
        void loadList(String tab, String startD, String endD, String receType, String keyword, String department, int pageNum, int pageSize);
    }

    interface View {
        void showResult(ApiResponse response);

        void showError(String message);
    }
}
