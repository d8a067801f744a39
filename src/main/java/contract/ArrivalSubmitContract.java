/*
 * Declares the model, presenter and view roles for loading arriving batches. The presenter takes
 * the truck and arrival date ranges, the order, car, driver and link filters and the paging
 * values. The model takes the same values plus a ResponseCallback, and the view gets the
 * ApiResponse or an error message.
 */
package contract;

import assistant.common.internet.ApiResponse;
import assistant.common.internet.ResponseCallback;

/**
 * Batches arriving at the net point.
 */
public interface ArrivalSubmitContract {

    interface Model {
        void listBatchOrders(String companyId, String truckStartDate, String truckEndDate, String arrStartDate, String arrEndDate, String orderProperty, String carNum, String driverName, String linkId, int pageNum, int pageSize, String source, ResponseCallback cb);
    }

    interface Presenter {
        void loadBatchOrders(String companyId, String truckStartDate, String truckEndDate, String arrStartDate, String arrEndDate,
                             String orderProperty, String carNum, String driverName, String linkId, int pageNum, int pageSize, String source);
    }

    interface View {
        void onBatchListLoaded(ApiResponse response);

        void showError(String message);
    }
}
