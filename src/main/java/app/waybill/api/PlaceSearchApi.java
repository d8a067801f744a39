package app.waybill.api;

import assistant.common.internet.ApiResponse;

import com.talritix.assistant.BuildConfig;

import assistant.common.internet.ResponseCallback;

import java.util.Map;

import retrofit2.http.GET;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;
import rx.Observable;

public interface PlaceSearchApi {

    interface ApiService {
        /**
         * A full URL here (the build's map host, BuildConfig.MAP_HOST) overrides the Retrofit base
         * URL, so this request goes to an external map service rather than the app's server.
         */
        @GET(BuildConfig.MAP_HOST + "v3/place/text")
        Observable<String> searchPlaces(
                @Query("keywords") String keywords,
                @QueryMap Map<String, String> params
        );
    }

    interface Requester {
        void queryByParams(String cityCode, Map<String, String> params, ResponseCallback callback);
    }

    interface ResultListener {
        void onPlaceSearchResult(String result);
        void onPlaceSearchFailed(ApiResponse response);
    }

    interface SuccessCallback {
        void onSearchResult(String rawResult);
    }
}
