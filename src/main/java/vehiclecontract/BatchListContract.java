/*
 * The presenter turns tab, vehicle and driver filters, fare and settle types, a time range and
 * paging into one params string for the Model. The view shows the resulting BatchListInfo or an
 * error message.
 */
package vehiclecontract;

import assistant.common.internet.ResponseCallback;

import com.talritix.assistant.model.entity.pda.BatchListInfo;

/**
 * Vehicle batches to pay fares for.
 */
public interface BatchListContract {

    interface Model {
        void queryBatchList(String params, ResponseCallback callback);
    }

    interface Presenter {
        void loadBatchList(String tab, String bTrNum, String bDrName, String appCarBatch, String appFareDetailType, String appFareType, String appSettleStatus, String startTime, String endTime, int pageNum, int pageSize);
    }

    interface View {
        void showBatchList(BatchListInfo info);

        void showError(String message);
    }
}
