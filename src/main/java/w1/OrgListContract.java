package w1;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import rx.Observable;

/**
 * Net point (organisation) suggestions: the request.
 */
public interface OrgListContract {

    /** The model side that the presenters call through. */
    interface Model extends netpoint.NetPointCallbackHolder.Model {
    }

    interface Api {
        @FormUrlEncoded
        @POST("/api/Basic/Org/orgSug")
        Observable<String> queryOrgs(@Field("req") String req);
    }
}
