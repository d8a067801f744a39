/*
 * Declares the roles for cancelling the unloading of chosen waybills. The presenter takes the
 * waybill link ids, batch link id, company id and operation type, the model sends one req string,
 * and the view gets CancelUnloadResponse or a message.
 */
package contract;

import assistant.common.internet.ApiResponse;
import assistant.common.internet.ResponseCallback;

import com.talritix.assistant.model.entity.pda.CancelUnloadResponse;

import java.util.ArrayList;

/**
 * Cancelling the unloading of chosen waybills of a batch.
 */
public interface CancelUnloadContract {

    interface Model {
        void fetchCarrierInfo(String req, ResponseCallback cb);
    }

    interface Presenter {
        void cancelUnload(ArrayList<String> odLinkIds, String bLinkId, String companyId, String opType);
    }

    interface View {
        void onCancelUnloadSuccess(CancelUnloadResponse response);

        void onCancelUnloadFailed(String message);
    }
}
