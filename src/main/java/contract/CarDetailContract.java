package contract;

import assistant.common.internet.ApiResponse;
import assistant.common.internet.ResponseCallback;

/**
 * Creates (or saves) a delivery batch from the batch form.
 */
public interface CarDetailContract {

    interface Model {
        void queryRecord(String req, ResponseCallback cb);
    }

    interface Presenter {
        void loadDetail(String req);
    }

    interface View {
        void showResult(ApiResponse response);

        void showError(String message);
    }
}
