/*
 * Splits a vehicle lookup into three parts: a listener taking a link id, a callback fetching by
 * that id through a ResponseCallback, and a view receiving either outcome as an ApiResponse.
 */
package app.api;

import assistant.common.internet.ApiResponse;
import assistant.common.internet.ResponseCallback;

/**
 * Vehicle information of a batch.
 */
public interface TruckInfoContract {

    interface TruckInfoContractView {
        void showTruckInfo(ApiResponse response);

        void showError(ApiResponse response);
    }

    interface TruckInfoContractListener {
        void fetchTruckInfo(String linkId);
    }

    interface TruckInfoContractCallback {
        void fetchSignRecord(String linkId, ResponseCallback cb);
    }
}
