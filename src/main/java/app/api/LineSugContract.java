/*
 * Line suggestions: the callback takes a request string and answers through a ResponseCallback,
 * the Api fetches by GET, and the view receives the suggestion list or an error text.
 */
package app.api;

import com.talritix.assistant.model.entity.pda.LineSugInfo;

import java.util.ArrayList;

import assistant.common.internet.ResponseCallback;

import retrofit2.http.GET;
import retrofit2.http.Query;

import rx.Observable;

public interface LineSugContract {
    interface LineSugContractView {
        void showLineSuggestions(ArrayList<LineSugInfo> responseList);

        void showError(String msg);
    }

    interface LineSugContractListener {
        void onLineSelected(String lineId);
    }

    interface LineSugContractCallback {
        void fetchLineSuggestions(String req, ResponseCallback listener);
    }

    interface LineSugContractApi {
        /**
         * As a GET query, req travels URL-encoded inside the URL rather than in a body.
         */
        @GET("/api/Basic/Line/lineSug")
        Observable<String> requestLineSuggestions(
                @Query("req") String req
        );
    }
}
