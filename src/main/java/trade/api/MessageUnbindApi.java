/*
 * Declares the alias-unbind call as a form-encoded POST, so req travels as a form field in the
 * request body rather than in the URL.
 */
package trade.api;

import assistant.common.internet.ApiResponse;
import assistant.common.internet.ResponseCallback;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import rx.Observable;

public interface MessageUnbindApi {

    interface Service2 {
        @FormUrlEncoded
        @POST(value = "/api/Basic/Message/unbindAlias")
        Observable<String> unbindAlias(@Field(value = "req") String req);
    }

    interface Callback2 {
        void onResult(String orgId);
    }

    interface Request2 {
        /**
         * Takes the orgId that Callback2 also carries, plus the ResponseCallback for the result.
         */
        void unbindAlias(String orgId, ResponseCallback responseCallback);
    }

    interface Listener {
        void onSuccess(ApiResponse apiResponse);
        void onFailure(ApiResponse apiResponse);
    }
}
