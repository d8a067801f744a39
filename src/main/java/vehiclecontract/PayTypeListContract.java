/*
 * Takes no parameters: the Model queries the list and the view shows a PayTypeListInfo or an error
 * message.
 */
package vehiclecontract;

import assistant.common.internet.ResponseCallback;

import com.talritix.assistant.model.entity.vehicle.PayTypeListInfo;

/**
 * Pay types of a vehicle fare.
 */
public interface PayTypeListContract {

    interface Model {
        void queryPayTypes(ResponseCallback callback);
    }

    interface Presenter {
        void loadPayTypeList();
    }

    interface View {
        void showPayTypeList(PayTypeListInfo info);

        void showError(String message);
    }
}
