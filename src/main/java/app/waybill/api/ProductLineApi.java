/*
 * Contracts for the getProductLine call: a form-encoded POST with one req field that returns text,
 * a listener taking an ApiResponse or a message, and a callback that takes a keyword, an org id,
 * from and to values and a type.
 */
package app.waybill.api;

import assistant.common.internet.ApiResponse;
import assistant.common.internet.ResponseCallback;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import rx.Observable;

public interface ProductLineApi {

    interface ApiService {
        @FormUrlEncoded
        @POST("/api/Order/Order/getProductLine")
        Observable<String> requestProductLine(
                @Field("req") String request
        );
    }

    interface Requester {
        void queryProductLine(String params, ResponseCallback callback);
    }

    interface ResultListener {
        void onProductLineLoaded(ApiResponse response);
        void onProductLineFailed(String message);
    }

    interface SuccessCallback {
        void requestProductLine(String keyword, String orgId, String from, String to, String type);
    }
}
