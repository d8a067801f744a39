/*
 * Wraps the bill id as {"bill_id": ...} and sends it through CommonRequestModelImpl with itself as
 * the callback. Both callback methods pass the raw ApiResponse to the view without parsing it.
 */
package presenter.finance;

import assistant.common.internet.ApiResponse;
import assistant.common.internet.JSONBuilder;
import assistant.common.internet.ResponseCallback;

import com.talritix.assistant.model.impl.CommonRequestModelImpl;

import app.finance.api.BillPayInfoContract;

/**
 * Loads what a hand-over bill has to pay before it is settled.
 */
public class BillPayInfoPresenter implements BillPayInfoContract.Callback2, ResponseCallback {

    private final BillPayInfoContract.View2 view;
    /**
     * Each presenter instance creates its own CommonRequestModelImpl when it is constructed.
     */
    private final BillPayInfoContract.Request2 model = new CommonRequestModelImpl();

    public BillPayInfoPresenter(BillPayInfoContract.View2 view) {
        this.view = view;
    }

    @Override
    public void loadPayInfo(String billId) {
        model.sendPayInfo(new JSONBuilder().putString("bill_id", billId).build(), this);
    }

    @Override
    public void onResponse(ApiResponse response) {
        view.onPayInfoLoaded(response);
    }

    @Override
    public void onError2(ApiResponse response) {
        view.onPayInfoFailure(response);
    }
}
