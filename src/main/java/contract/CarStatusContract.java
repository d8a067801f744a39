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
        /** "add" for a new batch, otherwise the batch is edited. */
        void setMode(String mode);

        /** Loads the batch being edited (its vehicle, driver, route and fees). */
        void loadCarStatus(String bLinkId, String companyId, String mode);
    }

    interface CarStatusView {
        void onBatchInfoLoaded(ApiResponse response);

        void onBatchFetchError(String message);
    }
}
