/*
 * Contracts for the xzqh lookup: a form-encoded POST with one req field, listener methods that
 * both receive the full ApiResponse, and a callback with two methods that each take one keyword.
 */
package app.waybill.api;

import assistant.common.internet.ApiResponse;
import assistant.common.internet.ResponseCallback;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import rx.Observable;

public interface RegionApi {

    interface ApiService {
        /**
         * The path starts with a slash, so Retrofit resolves it from the base URL's host.
         */
        @FormUrlEncoded
        @POST("/api/Basic/Amap/xzqh")
        Observable<String> requestRegion(
                @Field("req") String request
        );
    }

    interface Requester {
        void queryRegion(String params, ResponseCallback callback);
    }

    interface ResultListener {
        void onAddressSugSuccess(ApiResponse response);
        void onAddressSugError(ApiResponse response);
    }

    interface SuccessCallback {
        void onRegionLoaded(String keyword);
        void searchAddress(String keyword);
    }
}
