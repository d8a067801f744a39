/*
 * Declares the general suggestion lookup, which sends req and raw as query parameters. The view
 * receives the suggestions as an untyped Object or an error string.
 */
package app.waybill.api;

import assistant.common.internet.ResponseCallback;

import retrofit2.http.GET;
import retrofit2.http.Query;

public interface SugContract {

    interface SugService {
        @GET("/api/Basic/Sug/sug")
        rx.Observable<String> requestSug(@Query("req") String reqStr, @Query("raw") String rawStr);
    }

    interface SugResponseCallback {
        void querySug(String params, ResponseCallback callback);
    }

    interface SugView {
        void showError(String errorString);
        void showSuggestions(Object suggestions);
    }

    interface SugCallback {
        void querySuggestions(String keyword);
    }
}
