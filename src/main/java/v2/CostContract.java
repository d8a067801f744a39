package v2;

import assistant.common.internet.ApiResponse;

/**
 * Checks the cost of the paid track query before it runs.
 */
public interface CostContract {

    interface CostPresenter {
        void queryCost(String req);
    }

    interface CostView {
        void onCostQueried(ApiResponse response);

        void onRequestFailed(ApiResponse response);
    }
}
