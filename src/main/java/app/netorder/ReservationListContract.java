/*
 * Reservation list search. The listener takes filter, sort and paging arguments, the callback
 * sends one serialized req string, and the view gets either an error string or an ApiResponse.
 */
package app.netorder;

import assistant.common.internet.ApiResponse;
import assistant.common.internet.ResponseCallback;

import java.util.ArrayList;

import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Field;
import retrofit2.http.POST;
import rx.Observable;

/**
 * Network orders (reservations) list: the filtered, paged search and the columns it asks for.
 */
public interface ReservationListContract {

    /**
     * Each entry is a backend field name, with reservation_status_zh kept beside
     * reservation_status.
     */
    String[] FIELDS = {"reservation_num", "reservation_status", "reservation_status_zh", "create_time", "cor_addr_info",
            "cee_addr_info", "co_freight_f", "pay_mode", "trsp_mode", "g_name", "g_n", "g_weight", "g_volume", "order_num"};

    interface ReservationListService {
        /**
         * Sends only req, with no tpl field, unlike the order-list search in LoadScanContract.
         */
        @FormUrlEncoded
        @POST("/api/Table/Search/reservationList")
        Observable<String> fetchReservationList(@Field("req") String req);
    }

    interface ReservationListContractCallback {
        void fetchReservationList(String req, ResponseCallback callback);
    }

    interface ReservationListContractView {
        /**
         * Errors reach the view as a plain string, not an ApiResponse.
         */
        void onError(String error);
        void onResponse(ApiResponse response);
    }

    /**
     * pageNum and pageSize are ints; the dates and the sort and order flags are strings, three of
     * the filters are string lists, and corMobile is separate from searchKey.
     */
    interface ReservationListContractListener {
        void loadReservationList(String beginDate, String endDate, String sortFlag, String orderFlag,
                                 ArrayList<String> reservationState, ArrayList<String> recvState, String searchExactLogic,
                                 ArrayList<String> searchDimenSelectState, String searchKey, String corMobile, int pageNum, int pageSize);
    }
}
