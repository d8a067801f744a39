/*
 * The presenter checks an amount and operation type for the selected link ids; the view shows the
 * returned alert text or an error.
 */
package vehiclecontract;

import assistant.common.internet.ResponseCallback;

import java.util.ArrayList;

/**
 * Checks a vehicle fare payment before it is made.
 */
public interface PayFareCheckContract {

    interface Model {
        void submitFareCheck(String params, ResponseCallback callback);
    }

    interface Presenter {
        void checkPayFare(String amount, String opType, ArrayList<String> bLinkIds);
    }

    interface View {
        void showAlert(String alert);

        void showError(String message);
    }
}
