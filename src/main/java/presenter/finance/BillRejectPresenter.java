/*
 * Sends the bill id as {"bill_id": ...} through the request model and hands the raw ApiResponse to
 * the view: onResponse goes to onRejectSuccess and onError2 goes to onRejectFailure. It holds no
 * state apart from the view and the model.
 */
package presenter.finance;

import assistant.common.internet.ApiResponse;
import assistant.common.internet.JSONBuilder;
import assistant.common.internet.ResponseCallback;

import com.talritix.assistant.model.impl.CommonRequestModelImpl;

import app.finance.api.BillRejectContract;

/**
 * Rejects a submitted hand-over bill (accountBillReject).
 */
public class BillRejectPresenter implements BillRejectContract.Callback2, ResponseCallback {

    private final BillRejectContract.View2 view;
    private final BillRejectContract.Request2 model = new CommonRequestModelImpl();

    public BillRejectPresenter(BillRejectContract.View2 view) {
        this.view = view;
    }

    @Override
    public void reject(String billId) {
        model.sendReject(new JSONBuilder().putString("bill_id", billId).build(), this);
    }

    @Override
    public void onResponse(ApiResponse response) {
        view.onRejectSuccess(response);
    }

    @Override
    public void onError2(ApiResponse response) {
        view.onRejectFailure(response);
    }
}
