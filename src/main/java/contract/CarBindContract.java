package contract;

import assistant.common.internet.ApiResponse;
import assistant.common.internet.ResponseCallback;

/**
 * Operation status of a batch (arrive, unload, finish).
 */
public interface CarBindContract {

    interface Model {
        void updateOpStatus(String opType, String linkId, String srv, ResponseCallback cb);
    }

    interface Presenter {
        void bind(String bLinkId, String opType, String operateFlag);
    }

    interface View {
        /** The result, done or refused (errno below 0). */
        void onCancelResult(ApiResponse response);
    }
}
