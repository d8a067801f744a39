package vehiclecontract;

import assistant.common.internet.ResponseCallback;

import java.util.ArrayList;

/**
 * Bank, province, city, area and branch choices of a payee's bank.
 */
public interface BankBranchContract {

    interface Model {
        void queryBranch(String params, ResponseCallback callback);
    }

    interface Presenter {
        void loadBranch(String openBank, String province, String city, String area, String branch, int type);
    }

    interface View {
        void showOptions(ArrayList options, int type);

        void showError(String message, int type);
    }
}
