/*
 * Loads the driver's current batches: the Api sends a parameterless GET to currentJob, the
 * listener takes only a ResponseCallback, and View2 gets a parsed BatchInfoList or an error
 * message.
 */
package driver.batch;

import assistant.common.internet.ResponseCallback;
import com.talritix.assistant.model.entity.driver.BatchInfoList;
import retrofit2.http.GET;

/**
 * The driver's current tasks (batches in progress).
 */
public interface CurrentJobContract {

    interface Api {
        @GET("/api/Driver/DrBatch/currentJob")
        rx.Observable<String> queryCurrentJob();
    }

    interface Listener {
        void queryCurrentJob(ResponseCallback callback);
    }

    interface Presenter {
        void loadBatchList();
    }

    interface View2 {
        void onBatchInfoLoaded(BatchInfoList batchInfoList);
        void onLoadError(String msg);
    }
}
