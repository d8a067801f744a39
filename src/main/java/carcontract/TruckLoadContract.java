/*
 * Model, presenter and view interfaces of the load-batch screen. The presenter takes bill code,
 * operation codes, truck company id and line id, and the view gets a TruckLoadInfo or an error
 * message.
 */
package carcontract;

import assistant.common.internet.ResponseCallback;

import com.talritix.assistant.model.entity.pda.TruckLoadInfo;

/**
 * Loading template of a new load batch.
 */
public interface TruckLoadContract {

    interface Model {
        void loadOnLoadingTemplate(String type, ResponseCallback cb);
    }

    interface Presenter {
        void loadTruckInfo(String billCode, String opCodeStr, String truckCompanyId, String lineId);
    }

    interface View {
        void showLoadInfo(TruckLoadInfo info);

        void showError(String message);
    }
}
