/*
 * Takes no parameters; the view receives the check result as an int, or an error message.
 */
package vehiclecontract;

import assistant.common.internet.ResponseCallback;

/**
 * Whether the account may pay vehicle fares.
 */
public interface VehicleCheckContract {

    interface Model {
        void queryCheck(ResponseCallback callback);
    }

    interface Presenter {
        void checkVehicle();
    }

    interface View {
        void showCheckResult(int check);

        void showError(String message);
    }
}
