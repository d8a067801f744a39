/*
 * Unloads a batch on arrival: the presenter either unloads by batch link id alone or with a list
 * of order link ids, both with company, operation type and an isCheck int, and the view gets an
 * UnloadResponse or a message.
 */
package contract;

import assistant.common.internet.ApiResponse;
import assistant.common.internet.ResponseCallback;

import com.talritix.assistant.model.entity.pda.UnloadResponse;

import java.util.ArrayList;

/**
 * Unloading a batch on arrival (the whole batch or chosen waybills).
 */
public interface UnloadContract {

    interface Model {
        void fetchLinePlan(String req, ResponseCallback cb);
    }

    interface Presenter {
        void unloadSimple(String bLinkId, String companyId, String opType, int isCheck);

        void unloadList(ArrayList<String> odLinkIds, String bLinkId, String companyId, String opType, int isCheck);
    }

    interface View {
        void onUnloadSuccess(UnloadResponse response);

        void onUnloadFailed(String message);
    }
}
