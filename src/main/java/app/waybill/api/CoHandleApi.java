/*
 * Contracts for creating an order: ApiService posts req and from as two form fields and emits the
 * response text. ResultListener gets either the raw ApiResponse or a parsed CoHandleSuccess, and
 * SuccessCallback takes the request string.
 */
package app.waybill.api;

import assistant.common.internet.ApiResponse;
import assistant.common.internet.ResponseCallback;
import com.talritix.assistant.model.entity.waybill.CoHandleSuccess;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import rx.Observable;

public interface CoHandleApi {

    interface ApiService {
        @FormUrlEncoded
        @POST("/api/Order/Order/coHandle")
        Observable<String> requestCoHandle(
                @Field("req") String request,
                @Field("from") String from
        );
    }

    interface Requester {
        void queryByMobile(String cee_mobile, ResponseCallback callback);
    }

    interface ResultListener {
        void onCreateOrderFailed(ApiResponse response);
        void onCreateOrderSuccess(CoHandleSuccess info);
    }

    interface SuccessCallback {
        void createOrder(String req);
    }
}
