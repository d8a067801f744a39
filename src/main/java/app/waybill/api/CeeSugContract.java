/*
 * Groups a consignee suggestion lookup. It runs from JsonObject parameters to a single req query
 * value, then to the view as an untyped Object or an error string.
 */
package app.waybill.api;

import assistant.common.internet.ResponseCallback;

import com.google.gson.JsonObject;

import retrofit2.http.GET;
import retrofit2.http.Query;

public interface CeeSugContract {

    interface CeeSugService {
        /**
         * The path has no leading slash, so Retrofit resolves it against the base URL's path,
         * while the slash-prefixed paths start at the host root.
         */
        @GET("api/Basic/Nsug/ceeSug")
        rx.Observable<String> requestCeeSug(@Query("req") String keyString);
    }

    interface CeeSugResponseCallback {
        void queryCeeSug(JsonObject params, ResponseCallback callback);
    }

    interface CeeSugView {
        void showSuggestions(Object models);
        void showError(String errorInfo);
    }

    interface CeeSugCallback {
        void onSuggestion(JsonObject entity);
    }
}
