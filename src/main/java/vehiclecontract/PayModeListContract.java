/*
 * Loads the pay modes of one payee id through the Model and shows a PayModeListInfo, or an error
 * message.
 */
package vehiclecontract;

import assistant.common.internet.ResponseCallback;

import com.talritix.assistant.model.entity.pay.PayModeListInfo;

/**
 * Pay modes of a payee.
 */
public interface PayModeListContract {

    interface Model {
        void queryPayModes(String payeeId, ResponseCallback callback);
    }

    interface Presenter {
        void loadPayModes(String payeeId);
    }

    interface View {
        void showPayModeList(PayModeListInfo info);

        void showError(String message);
    }
}
