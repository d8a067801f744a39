/*
 * Dispatch start as four interfaces: the callback's startDispatch sends a request string with a
 * ResponseCallback for the reply, the Api posts it as form field req, and the view gets done or
 * failed with an ApiResponse.
 */
package app.api;

import assistant.common.internet.ApiResponse;
import assistant.common.internet.ResponseCallback;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import rx.Observable;

public interface DispatchContract {
    interface DispatchContractListener {
        void handleResult(String result);
    }

    interface DispatchContractView {
        void onDispatchDone(ApiResponse resp);

        void onDispatchFailed(ApiResponse resp);
    }

    interface DispatchContractCallback {
        void startDispatch(String reqStr, ResponseCallback listener);
    }

    interface DispatchContractApi {
        /**
         * Without a leading slash Retrofit resolves this relative to the base URL: with a base
         * path of /x/ the request goes to /x/api/Truck/Delivery/startDispatch, whereas a leading
         * slash would drop /x/.
         */
        @FormUrlEncoded
        @POST("api/Truck/Delivery/startDispatch")
        Observable<String> requestDispatch(
                @Field("req") String req
        );
    }
}
