/*
 * Sends a fare payment with payee, bank, document and contract data through the Model, which
 * receives both the endpoint uri and the params, so one Model serves different payment endpoints.
 * The view gets a PayVehicleFareInfo, or an error number with its message.
 */
package vehiclecontract;

import assistant.common.internet.ResponseCallback;

import com.talritix.assistant.model.entity.vehicle.BranchInfo;
import com.talritix.assistant.model.entity.vehicle.PayVehicleFareInfo;
import org.json.JSONArray;

import java.util.ArrayList;

/**
 * Pays a vehicle fare (大车费/提货费/送货费/短驳费).
 */
public interface PayFareContract {

    interface Model {
        void submitPay(String uri, String params, ResponseCallback callback);
    }

    interface Presenter {
        void payFare(String payMode, String amount, String opType, ArrayList<String> bLinkIds, String receiver, String cardNum, String openBank, String telephone, String payType, String needDoc, String extra, BranchInfo bankInfo, String idNum, String remark, String loanArriverTime, String endArrT, String bTrNum, String bArrF, String bReceiptF, String bBillingF, JSONArray contractData, String receiverType);
    }

    interface View {
        void showPayResult(PayVehicleFareInfo info);

        void showError(int errno, String message);
    }
}
