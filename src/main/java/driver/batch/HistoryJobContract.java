/*
 * Pages through the driver's finished batches: the presenter takes type, page number and page
 * size, all as strings, the Api sends query "req" to historyJob, and View2 gets a parsed
 * BatchInfoList or an error message.
 */
package driver.batch;

import assistant.common.internet.ResponseCallback;
import com.talritix.assistant.model.entity.driver.BatchInfoList;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * One page of the driver's finished tasks.
 */
public interface HistoryJobContract {

    interface Api {
        @GET("/api/Driver/DrBatch/historyJob")
        rx.Observable<String> queryHistoryJob(@Query("req") String req);
    }

    interface Model {
        void queryHistoryJob(String req, ResponseCallback callback);
    }

    interface Presenter {
        void loadPagedBatchList(String type, String pageNum, String pageSize);
    }

    interface View2 {
        void onLoadSuccess(BatchInfoList batchInfoList);
        void onLoadFailed(String msg);
    }
}
