package w1;

import assistant.common.internet.ResponseCallback;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import rx.Observable;

/**
 * Loading type of a batch.
 */
public interface LoadingTypeContract {

    interface Model {
        void queryLoadingByType(String code, ResponseCallback cb);
        void submitTypeRecord(String query, String companyId, String corId, ResponseCallback cb);
    }

    interface Api {
        @FormUrlEncoded
        @POST("/api/Truck/Truck/loadingType")
        Observable<String> query(@Field("req") String req);
    }
}
