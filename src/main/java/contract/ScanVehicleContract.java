/*
 * Finds a batch by a scanned code: the presenter takes the barcode, the model exposes
 * fetchMilestone by id with a callback, and the view gets a parsed ScanVehicleResponse or an error
 * message.
 */
package contract;

import assistant.common.internet.ApiResponse;
import assistant.common.internet.ResponseCallback;

import com.talritix.assistant.model.entity.pda.ScanVehicleResponse;

/**
 * Finds a batch by a scanned code.
 */
public interface ScanVehicleContract {

    interface Model {
        void fetchMilestone(String id, ResponseCallback cb);
    }

    interface Presenter {
        void scan(String barcode);
    }

    interface View {
        void showResult(ScanVehicleResponse result);

        void showError(String message);
    }
}
