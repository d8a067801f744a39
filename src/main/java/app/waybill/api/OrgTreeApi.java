/*
 * Contracts for loading orgTreeList data: a GET with one req query string, a requester that takes
 * only the callback, and a listener receiving either the raw ApiResponse or a parsed list of
 * ReportFilterBean.
 */
package app.waybill.api;

import assistant.common.internet.ApiResponse;
import assistant.common.internet.ResponseCallback;
import com.talritix.assistant.model.entity.waybill.ReportFilterBean;

import java.util.List;

import retrofit2.http.GET;
import retrofit2.http.Query;
import rx.Observable;

public interface OrgTreeApi {

    interface ApiService {
        @GET("/api/Basic/Org/orgTreeList")
        Observable<String> requestOrgTree(
                @Query("req") String request
        );
    }

    interface Requester {
        void loadOrgTree(ResponseCallback callback);
    }

    interface ResultListener {
        void onOrgTreeComplete(ApiResponse response);
        void onOrgTreeSuccess(List<ReportFilterBean> list);
    }

    interface SuccessCallback {
        void onFinish();
    }
}
