/*
 * Model, presenter and view interfaces for the default query. The view takes an ApiResponse in
 * showDetail on success or in showError on failure.
 */
package carcontract;

import assistant.common.internet.ApiResponse;
import assistant.common.internet.ResponseCallback;

/**
 * Default query of the vehicle batch screens.
 */
public interface VehicleDetailContract {

    interface Model {
        void fetchDefaultQuery(ResponseCallback cb);
    }

    interface Presenter {
        void loadDefaultQuery();
    }

    interface View {
        void showDetail(ApiResponse response);

        void showError(ApiResponse response);
    }
}
