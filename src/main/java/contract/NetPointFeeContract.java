/*
 * Saves a batch's per-net-point fees: save takes the batch link id and a list of NetPointInfo
 * entries, and the view is told of success or given an error message.
 */
package contract;

import assistant.common.internet.ResponseCallback;

import com.talritix.assistant.model.entity.pda.ScanVehicleData;

import java.util.ArrayList;

/**
 * Fees per net point of a batch's route.
 */
public interface NetPointFeeContract {

    interface Model {
        void fetchBatchRoute(String id, ResponseCallback cb);
    }

    interface Presenter {
        void save(String bLinkId, ArrayList<ScanVehicleData.NetPointInfo> data);
    }

    interface View {
        void onModifyDepartureFeeSuccess();

        void onModifyDepartureFeeError(String message);
    }
}
