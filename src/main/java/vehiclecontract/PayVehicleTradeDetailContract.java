/*
 * The presenter looks a payment up by record id and pay id; the view shows the resulting
 * PayVehicleTradeDetailListInfo or an error message.
 */
package vehiclecontract;

import assistant.common.internet.ResponseCallback;

import com.talritix.assistant.model.entity.vehicle.PayVehicleTradeDetailListInfo;

/**
 * Detail of a vehicle fare payment.
 */
public interface PayVehicleTradeDetailContract {

    interface Model {
        void queryTradeDetail(String params, ResponseCallback callback);
    }

    interface Presenter {
        void loadDetail(String recordId, String payId);
    }

    interface View {
        void showTradeDetail(PayVehicleTradeDetailListInfo info);

        void showError(String message);
    }
}
