/*
 * Sends the bill id as {"bill_id": ...} through the request model and hands the raw ApiResponse to
 * the view: onResponse goes to onReviewSuccess and onError2 goes to onReviewFailure. It holds no
 * state apart from the view and the model.
 */
package presenter.finance;

import assistant.common.internet.ApiResponse;
import assistant.common.internet.JSONBuilder;
import assistant.common.internet.ResponseCallback;

import com.talritix.assistant.model.impl.CommonRequestModelImpl;

import app.finance.api.BillReviewContract;

/**
 * Reviews a submitted hand-over bill (accountBillReview).
 */
public class BillReviewPresenter implements BillReviewContract.Callback2, ResponseCallback {

    private final BillReviewContract.View2 view;
    private final BillReviewContract.Request2 model = new CommonRequestModelImpl();

    public BillReviewPresenter(BillReviewContract.View2 view) {
        this.view = view;
    }

    @Override
    public void review(String billId) {
        model.sendReview(new JSONBuilder().putString("bill_id", billId).build(), this);
    }

    @Override
    public void onResponse(ApiResponse response) {
        view.onReviewSuccess(response);
    }

    @Override
    public void onError2(ApiResponse response) {
        view.onReviewFailure(response);
    }
}
