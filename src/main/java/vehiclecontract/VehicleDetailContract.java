/*
 * Passes a params string straight through to the Model; the view gets the whole ApiResponse on
 * success or on error.
 */
package vehiclecontract;

import assistant.common.internet.ApiResponse;
import assistant.common.internet.ResponseCallback;

/**
 * A vehicle's detail (the freight payment screen).
 */
public interface VehicleDetailContract {

    interface Model {
        void queryDetail(String params, ResponseCallback callback);
    }

    interface Presenter {
        void loadDetail(String params);
    }

    interface View {
        void showDetail(ApiResponse response);

        void showError(ApiResponse response);
    }
}
