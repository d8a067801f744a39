/*
 * Defines the batch order-creation call and its surrounding interfaces. ApiService posts one
 * form-encoded req field and emits the raw body as a string. Presenter and SuccessCallback both
 * take a list of OfflineCreateOrderInfo entries, while Requester takes an already-built params
 * string.
 */
package app.waybill.api;

import assistant.common.internet.ApiResponse;
import assistant.common.internet.ResponseCallback;
import com.talritix.assistant.model.entity.waybill.OfflineCreateOrderInfo;

import java.util.List;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import rx.Observable;

public interface CoBatchApi {

    interface ApiService {
        /**
         * FormUrlEncoded puts req in the POST body, so a long batch does not lengthen the URL, and
         * Retrofit rejects a form-encoded method that has no Field parameter.
         */
        @FormUrlEncoded
        @POST("/api/Order/Order/coHandleByBatch")
        Observable<String> requestCoBatch(
                @Field("req") String request
        );
    }

    interface Requester {
        void queryCoBatch(String params, ResponseCallback callback);
    }

    interface ResultListener {
        void onComplete(ApiResponse response);
        void onFailure(String data);
    }

    interface SuccessCallback {
        void onBatchCreated(List<OfflineCreateOrderInfo> list);
    }

    interface Presenter {
        void createBatch(List<OfflineCreateOrderInfo> orders);
    }
}
