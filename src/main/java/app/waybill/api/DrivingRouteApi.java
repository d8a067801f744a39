package app.waybill.api;

import assistant.common.internet.ApiResponse;

import com.talritix.assistant.BuildConfig;

import assistant.common.internet.ResponseCallback;

import java.util.Map;

import retrofit2.http.GET;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;
import rx.Observable;

public interface DrivingRouteApi {

    interface ApiService {
        /**
         * A full URL (the build's map host, BuildConfig.MAP_HOST) overrides the base URL. Retrofit throws on a null key or value in params, and
         * a params key named origin or destination adds a duplicate parameter.
         */
        @GET(BuildConfig.MAP_HOST + "v3/direction/driving")
        Observable<String> requestDrivingRoute(
                @Query("origin") String origin,
                @Query("destination") String destination,
                @QueryMap Map<String, String> params
        );
    }

    interface Requester {
        void queryDrivingRoute(String origin, String destination, Map<String, String> params, ResponseCallback callback);
    }

    interface ResultListener {
        void onDrivingRouteFailure(ApiResponse response);
    }

    interface SuccessCallback {
        void onRouteLoaded(String origin, String destination, ResponseCallback callback);
    }
}
