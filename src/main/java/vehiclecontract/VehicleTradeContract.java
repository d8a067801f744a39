package vehiclecontract;

import assistant.common.internet.ApiResponse;
import assistant.common.internet.ResponseCallback;

/**
 * Lists the vehicles or drivers of the car list (CarListActivity).
 */
public interface VehicleTradeContract {

    interface Model {
        void queryTrades(String params, ResponseCallback callback);
    }

    interface Presenter {
        void queryVehicles(String params);
    }

    interface View {
        void onDataLoaded(ApiResponse response);

        void onDataError(ApiResponse response);
    }
}
