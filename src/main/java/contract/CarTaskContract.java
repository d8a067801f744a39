package contract;

import assistant.common.internet.ApiResponse;
import assistant.common.internet.ResponseCallback;

/**
 * Links a net point to a batch.
 */
public interface CarTaskContract {

    interface Model {
        void submitLinkCompany(String linkId, String companyId, ResponseCallback cb);
    }

    interface Presenter {
        void linkCompany(String bLinkId, String companyId);
    }

    interface View {
        /** The result, done or refused (errno below 0). */
        void onFinishResult(ApiResponse response);
    }
}
