/*
 * Sends an order id string to the model's requestBalance with the presenter as callback, then
 * forwards the reply or error to the view unchanged.
 */
package app.order.presenter;

import assistant.common.internet.ApiResponse;
import assistant.common.internet.ResponseCallback;

import app.order.contract.OrderStatusContract;

import com.talritix.assistant.model.impl.AccountRequestModel;

public class OrderStatusPresenter implements OrderStatusContract.Presenter, ResponseCallback {

    private OrderStatusContract.View view;

    private OrderStatusContract.Model model;

    public OrderStatusPresenter(OrderStatusContract.View view) {
        this.view = view;
        // The model is always an AccountRequestModel; only the view comes from the caller.
        this.model = new AccountRequestModel();
    }

    @Override
    public void onError2(ApiResponse error) {
        view.showError(error);
    }

    @Override
    public void submitOrders(String orderIds) {
        // The ids string is passed as is, with no JSONBuilder wrapping, so callers must supply the
        // full request.
        model.requestBalance(orderIds, this);
    }

    @Override
    public void onResponse(ApiResponse response) {
        view.showResult(response);
    }
}
