/*
 * Declares the roles for batch operations: find by code, detail, totals and cancel. Each of the
 * model's four requests reports through a ResponseCallback. The view gets a parsed BatchListInfo,
 * a detail ApiResponse, a failed ApiResponse or a plain error message.
 */
package contract;

import assistant.common.internet.ApiResponse;
import assistant.common.internet.ResponseCallback;

import com.talritix.assistant.model.entity.pda.BatchListInfo;

/**
 * Batch operations of the batch lists: find by code, detail, totals, cancel.
 */
public interface BatchListContract {

    interface Model {
        void cancelBatch(String id, ResponseCallback cb);

        void queryBatchDetail(String query, ResponseCallback cb);

        void fetchBatchByCode(String id, ResponseCallback cb);

        void queryBatchSummary(String linkId, ResponseCallback cb);
    }

    interface Presenter {
        void fetchByCode(String code);

        void queryDetail(String id);

        void querySummary(String batchId);

        void cancelBatch(String batchId);
    }

    interface View {
        void showBatchList(BatchListInfo info);

        void showDetail(ApiResponse response);

        void showFailure(ApiResponse response);

        void showError(String message);
    }
}
