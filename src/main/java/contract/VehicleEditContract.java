/*
 * Saves a batch's vehicle: the presenter takes the batch link id, vehicle type, vehicle number,
 * trailer number and company, and the view is told of success or given an error message.
 */
package contract;

import assistant.common.internet.ResponseCallback;

/**
 * Vehicle of a batch (time, number, trailer).
 */
public interface VehicleEditContract {

    interface Model {
        void updateBillingFlags(String linkId, String arrFlag, String monthly, String cashOnDelivery, String freight, ResponseCallback cb);
    }

    interface Presenter {
        void save(String bLinkId, String truckT, String trNum, String trNumExt, String companyId);
    }

    interface View {
        void onModifyArrivalFeeSuccess();

        void onModifyArrivalFeeError(String message);
    }
}
