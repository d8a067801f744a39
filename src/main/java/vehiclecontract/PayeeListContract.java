/*
 * Loads the payees of one vehicle number through the Model; the view shows a PayeeInfoList or an
 * error message.
 */
package vehiclecontract;

import assistant.common.internet.ResponseCallback;

import com.talritix.assistant.model.entity.vehicle.PayeeInfoList;

/**
 * Payees of a vehicle.
 */
public interface PayeeListContract {

    interface Model {
        void queryPayees(String params, ResponseCallback callback);
    }

    interface Presenter {
        void loadPayees(String trNum);
    }

    interface View {
        void showPayeeList(PayeeInfoList list);

        void showError(String message);
    }
}
