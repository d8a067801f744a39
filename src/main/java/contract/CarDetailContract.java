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
        /** Saves the batch the form describes (its JSON). */
        void submit(String req);
    }

    interface CarDetailView {
        void onSubmitResult(ApiResponse response);

        void onSubmitError(String message);
    }
}
