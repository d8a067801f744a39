/*
 * Declares the network point list fetch, with just a service and a response callback on one req
 * string.
 */
package contacts;

import assistant.common.internet.ResponseCallback;

import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * 网点列表 Contract
 */
public interface OrgListContract {

    interface OrgListService {
        @GET("/api/Table/Search/orgList")
        rx.Observable<String> fetchOrgList(@Query(value = "req") String req);
    }

    interface OrgListResponseCallback {
        void fetchOrgList(String req, ResponseCallback callback);
    }
}
