/*
 * Model, presenter and view interfaces for listing net points. loadNetPoints takes no arguments,
 * the model answers through a ResponseCallback, and the view gets the NetPointInfo list or an
 * error message.
 */
package carcontract;

import assistant.common.internet.ResponseCallback;

import com.talritix.assistant.model.entity.pda.ScanVehicleData;

import java.util.ArrayList;

/**
 * Net points a vehicle batch can pass.
 */
public interface VehicleNetPointContract {

    interface Model {
        void fetchDefaultList(ResponseCallback cb);
    }

    interface Presenter {
        void loadNetPoints();
    }

    interface View {
        void showNetPoints(ArrayList<ScanVehicleData.NetPointInfo> netPoints);

        void showError(String message);
    }
}
