package vehiclecontract;

import assistant.common.internet.ApiResponse;
import assistant.common.internet.ResponseCallback;

/**
 * Loads one vehicle's record and the option lists of the vehicle form (VehicleOperateActivity).
 */
public interface VehicleRecordContract {

    interface Model {
        void queryRecords(String params, ResponseCallback callback);
    }

    interface Presenter {
        void requestTruckInfo(String params);
    }

    interface View {
        void onVehicleInfoLoaded(ApiResponse response);

        void onVehicleInfoError(ApiResponse response);
    }
}
