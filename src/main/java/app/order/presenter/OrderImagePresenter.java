/*
 * Submits a batch of orders and relays the outcome: submitOrders wraps the array under key orders
 * and hands it to the model with the presenter itself as callback, and the model later calls
 * onResponse or onError2, which forward to the view.
 */
package app.order.presenter;

import assistant.common.internet.ApiResponse;
import assistant.common.internet.JSONBuilder;
import assistant.common.internet.ResponseCallback;

import app.order.contract.OrderImageContract;

import com.talritix.assistant.model.impl.AccountRequestModel;

import org.json.JSONArray;

public class OrderImagePresenter implements OrderImageContract.Presenter, ResponseCallback {

    private OrderImageContract.View view;

    private OrderImageContract.Model model;

    public OrderImagePresenter(OrderImageContract.View view) {
        this.view = view;
        // The model is always an AccountRequestModel; only the view comes from the caller.
        this.model = new AccountRequestModel();
    }

    @Override
    public void onError2(ApiResponse error) {
        view.showError(error);
    }

    @Override
    public void submitOrders(JSONArray orders) {
        String request = new JSONBuilder()
                .putArray("orders", orders)
                .build();

        // Passing this routes the reply back to onResponse or onError2 on this presenter.
        model.requestStatement(request, this);
    }

    @Override
    public void onResponse(ApiResponse response) {
        view.showResult(response);
    }
}
