/*
 * Contracts for the pointSug suggestion call: a GET with one req query string, a listener taking
 * an untyped Object or a message, and a callback whose seven parameters, paging included, are all
 * strings.
 */
package app.waybill.api;

import assistant.common.internet.ResponseCallback;

import retrofit2.http.GET;
import retrofit2.http.Query;
import rx.Observable;

public interface PointSugApi {

    interface ApiService {
        @GET("/api/Basic/Nsug/pointSug")
        Observable<String> requestPointSuggest(
                @Query("req") String request
        );
    }

    interface Requester {
        void queryByCode(String state_code, ResponseCallback callback);
    }

    interface ResultListener {
        void showSuggestions(Object suggestions);
        void showError(String message);
    }

    interface SuccessCallback {
        void onPointSuggestionsLoaded(String keyword, String companyId, String type, String category, String rawJson,
                                      String page, String pageSize);
    }
}
