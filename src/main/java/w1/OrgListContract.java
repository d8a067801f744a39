/*
 * Pairs a Model of three org lookups, each reporting through a ResponseCallback rather than
 * returning a value, with one form-encoded POST that sends the request as a single req field and
 * emits the body as a string.
 */
package w1;

import assistant.common.internet.ResponseCallback;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import rx.Observable;

/**
 * Net point (organisation) suggestions: the request.
 */
public interface OrgListContract {

    interface Model {
        void queryOrgByType(String req, ResponseCallback cb);

        void listOrgTypes(ResponseCallback cb);

        void listOrgsByFilter(String orgType, String keyword, String corId, String companyId, ResponseCallback cb);
    }

    interface Api {
        @FormUrlEncoded
        @POST("/api/Basic/Org/orgSug")
        Observable<String> queryOrgs(@Field("req") String req);
    }
}
