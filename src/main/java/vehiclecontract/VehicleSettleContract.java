package vehiclecontract;

import assistant.common.internet.ApiResponse;
import assistant.common.internet.ResponseCallback;

/**
 * Saves, updates or deletes a vehicle from the vehicle form (VehicleOperateActivity).
 */
public interface VehicleSettleContract {

    interface Model {
        void querySettle(String params, ResponseCallback callback);
    }

    interface Presenter {
        void submit(String params);
    }

    interface View {
        void onSaveSuccess(ApiResponse response);

        void onSaveError(ApiResponse response);
    }
}
