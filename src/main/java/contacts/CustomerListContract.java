/*
 * Declares the customer list fetch, with only a service and a response callback sharing one req
 * string.
 */
package contacts;

import assistant.common.internet.ResponseCallback;

import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * 客户列表 Contract
 */
public interface CustomerListContract {

    interface CustomerListService {
        @GET("/api/Table/Search/customerList")
        rx.Observable<String> fetchCustomerList(@Query(value = "req") String req);
    }

    interface CustomerListResponseCallback {
        void fetchCustomerList(String req, ResponseCallback callback);
    }
}
