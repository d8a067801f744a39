/*
 * Covers the in-warehouse list: the presenter loads by a status code, and the view shows a list of
 * ScanVehicleData rows or an error message.
 */
package contract;

import com.talritix.assistant.model.entity.pda.ScanVehicleData;

import java.util.ArrayList;

/**
 * Waybills waiting to be scanned into the warehouse.
 */
public interface ScanInWhContract {

    interface ScanInWhPresenterContract {
        void loadInWarehouseList(String statusCode);
    }

    interface ScanInWhViewContract {
        void showInWarehouseList(ArrayList<ScanVehicleData> dataList);

        void showError(String message);
    }
}
