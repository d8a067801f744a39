/*
 * Direct-unload scanning as four interfaces joined only by their signatures: one JSON string from
 * the listener becomes the callback's request, whose reply comes through a ResponseCallback, and
 * the Api posts it as form field req.
 */
package app.api;

import assistant.common.internet.ApiResponse;
import assistant.common.internet.ResponseCallback;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import rx.Observable;

/**
 * Contract：直达卸货扫码 {@code onScanDirectUnload} 的参数 / 回调 / 视图 contract。
 */
public interface DirectUnloadContract {

    interface DirectUnloadContractCallback {
        void fetchDirectUnload(String reqStr, ResponseCallback listener);
    }

    interface DirectUnloadContractApi {
        /**
         * The leading slash makes the path absolute, so Retrofit resolves it against the base
         * URL's host and drops any path the base URL carries.
         */
        @FormUrlEncoded
        @POST("/api/Truck/Truck/onScanDirectUnload")
        Observable<String> requestDirectUnload(
                @Field("req") String req
        );
    }

    interface DirectUnloadContractView {
        void showDirectUnloadSuccess(ApiResponse response);

        void showDirectUnloadError(ApiResponse response);
    }

    interface DirectUnloadContractListener {
        void submitDirectUnload(String jsonStr);
    }
}
