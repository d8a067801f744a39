package w1;

import assistant.common.internet.ResponseCallback;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import rx.Observable;

/**
 * Batch records by code.
 */
public interface RecordQueryContract {

    interface Model {
        void queryRecord(String code, ResponseCallback cb);
    }

    interface Api {
        @FormUrlEncoded
        @POST("/api/Truck/Truck/recordQuery")
        Observable<String> query(@Field("req") String req);
    }
}
