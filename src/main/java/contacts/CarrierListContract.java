/*
 * Declares the carrier list fetch. It has only a service and a response callback, both taking one
 * req string.
 */
package contacts;

import assistant.common.internet.ResponseCallback;

import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * 承运商列表 Contract
 */
public interface CarrierListContract {

    interface CarrierListService {
        @GET("/api/Table/Search/carrierList")
        rx.Observable<String> fetchCarrierList(@Query(value = "req") String req);
    }

    interface CarrierListResponseCallback {
        void fetchCarrierList(String req, ResponseCallback callback);
    }
}
