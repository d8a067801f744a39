/*
 * Loads trace photo tags: the Api sends a parameterless GET to traceType, and View2's only method
 * receives the tags as a list of strings.
 */
package driver.batch;

import assistant.common.internet.ResponseCallback;
import java.util.ArrayList;
import retrofit2.http.GET;

/**
 * The trace photo types (tags) a driver picks from.
 */
public interface TraceTypeContract {

    interface Api {
        @GET("/api/Driver/DrBatch/traceType")
        rx.Observable<String> queryTraceType();
    }

    interface Model {
        void queryTraceType(ResponseCallback callback);
    }

    interface Presenter {
        void loadTagList();
    }

    interface View2 {
        void showTagList(ArrayList<String> tags);
    }
}
