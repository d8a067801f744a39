/*
 * Defines the keyword suggestion contract, where one req query string returns raw text.
 */
package app.waybill.api;

import assistant.common.internet.ResponseCallback;

import retrofit2.http.GET;
import retrofit2.http.Query;

public interface NsugContract {

    interface NsugService {
        @GET("/api/Basic/Nsug/sug")
        rx.Observable<String> fetchNsug(@Query("req") String reqStr);
    }

    interface NsugResponseCallback {
        void queryNsug(String params, ResponseCallback callback);
    }

    interface NsugView {
        void showError(String message);
        void showSuggestions(Object suggestions);
    }

    interface NsugCallback {
        /**
         * The seven strings are positional and all share one type. Swapping two arguments still
         * compiles, so implementations and callers must keep the same order.
         */
        void onSelected(String keyword, String startPointId, String showDst, String showRoute, String startInDivi,
                        String arrOnlyRoute, String destDropHideUpperRoute);
    }
}
