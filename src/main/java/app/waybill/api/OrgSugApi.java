/*
 * Contracts for the orgSug call: a form-encoded POST sending req and tpl, a requester taking one
 * params string, listener methods that both receive the full ApiResponse, and a callback with a
 * no-argument start and a keyword search.
 */
package app.waybill.api;

import assistant.common.internet.ApiResponse;
import assistant.common.internet.ResponseCallback;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import rx.Observable;

public interface OrgSugApi {

    interface ApiService {
        @FormUrlEncoded
        @POST("/api/Basic/Org/orgSug")
        Observable<String> requestOrgSug(
                @Field("req") String request,
                @Field("tpl") String fields
        );
    }

    interface Requester {
        void queryOrgSug(String params, ResponseCallback callback);
    }

    interface ResultListener {
        void onPointSugSuccess(ApiResponse response);
        void onPointSugError(ApiResponse response);
    }

    interface SuccessCallback {
        void onStart();
        void searchPoint(String keyword);
    }
}
