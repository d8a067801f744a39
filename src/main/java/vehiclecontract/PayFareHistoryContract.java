/*
 * The presenter filters payments by time range, payee, card, bank and operation type, and pages
 * them with string page number and size. The view gets a TradeInfo or an error.
 */
package vehiclecontract;

import assistant.common.internet.ResponseCallback;

import com.talritix.assistant.model.entity.account.TradeInfo;

/**
 * Vehicle fare payment history.
 */
public interface PayFareHistoryContract {

    interface Model {
        void queryPayFareHistory(String params, ResponseCallback callback);
    }

    interface Presenter {
        void loadPayFareHistory(String startTime, String endTime, String receiver, String cardNum, String openBank, String opType, String pageNum, String pageSize);
    }

    interface View {
        void showHistory(TradeInfo info);

        void showError(String message);
    }
}
