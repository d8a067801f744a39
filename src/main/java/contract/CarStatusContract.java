package contract;

import assistant.common.internet.ApiResponse;
import assistant.common.internet.ResponseCallback;

/**
 * Loading type of a delivery batch.
 */
public interface CarStatusContract {

    interface Model {
        void queryLoadingByType(String code, ResponseCallback cb);

        void submitTypeRecord(String query, String companyId, String corId, ResponseCallback cb);
    }

    interface Presenter {
        void loadStatus(String bLinkId);

        void submitType(String bLinkId, String route, String type);
    }

    interface View {
        void showResult(ApiResponse response);

        void showError(String message);
    }
}
