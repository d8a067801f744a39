package presenter.finance;

import assistant.common.internet.ApiResponse;
import assistant.common.internet.ResponseCallback;

import com.talritix.assistant.model.impl.CommonRequestModelImpl;

import app.finance.api.BillSettleContract;

/**
 * Settles a reviewed hand-over bill (accountBillSettle).
 */
public class BillStatusPresenter implements BillSettleContract.Callback2, ResponseCallback {

    private final BillSettleContract.View2 view;
    private final BillSettleContract.Request2 model = new CommonRequestModelImpl();

    public BillStatusPresenter(BillSettleContract.View2 view) {
        this.view = view;
    }

    @Override
    public void settle(String req) {
        model.sendSettle(req, this);
    }

    @Override
    public void onResponse(ApiResponse response) {
        // The screen's onSettleFailure is the one that reports success and closes; onSettleSuccess lists failed bills.
        view.onSettleFailure(response);
    }

    @Override
    public void onError2(ApiResponse response) {
        view.onSettleSuccess(response);
    }
}
