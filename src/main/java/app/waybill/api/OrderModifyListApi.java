/*
 * Contracts for the orderModifyList search: a GET with one req query string, a requester and a
 * callback that both take a tab, a fetch mode, a Bundle and a page number and size, and a listener
 * receiving a parsed ChangeOrderListResponse or a message.
 */
package app.waybill.api;

import android.os.Bundle;

import assistant.common.internet.ResponseCallback;
import com.talritix.assistant.model.entity.waybill.ChangeOrderListResponse;

import retrofit2.http.GET;
import retrofit2.http.Query;
import rx.Observable;

public interface OrderModifyListApi {

    interface ApiService {
        @GET("/api/Table/Search/orderModifyList")
        Observable<String> searchOrderModifyList(
                @Query("req") String request
        );
    }

    interface Requester {
        void loadModifyOrders(String tab, String fetch_mode, Bundle bundle, int page_num, int page_size, ResponseCallback callback);
    }

    interface ResultListener {
        void onSuccess(ChangeOrderListResponse response);
        void onFailure(String errorMessage);
    }

    interface SuccessCallback {
        void loadChangeOrders(String listType, String fetchMode, Bundle query, int page, int pageSize);
    }
}
