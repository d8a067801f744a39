/*
 * Wraps orders under key orders and picks one of two model requests by business type, with the
 * presenter as callback; replies reach the view's cancel success method and errors its cancel
 * error method.
 */
package app.order.presenter;

import android.text.TextUtils;

import assistant.common.internet.ApiResponse;
import assistant.common.internet.JSONBuilder;
import assistant.common.internet.ResponseCallback;

import app.order.contract.OrderTypeContract;

import com.talritix.assistant.model.impl.AccountRequestModel;

import org.json.JSONArray;

public class OrderTypePresenter implements OrderTypeContract.Presenter, ResponseCallback {

    private OrderTypeContract.View view;

    private OrderTypeContract.Model model;

    public OrderTypePresenter(OrderTypeContract.View view) {
        this.view = view;
        // The model is always an AccountRequestModel; only the view comes from the caller.
        this.model = new AccountRequestModel();
    }

    @Override
    public void onError2(ApiResponse error) {
        view.onCancelError(error);
    }

    @Override
    public void submitOrders(JSONArray orders, String businessType) {
        String request = new JSONBuilder()
                .putArray("orders", orders)
                .build();

        // type "2" goes to a separate request
        if(TextUtils.equals(businessType, "2")){
            model.requestAccountInfo(request, this);
        }else {
            // TextUtils.equals treats null as unequal to "2", so a null businessType, like "1", is
            // sent through requestLines.
            model.requestLines(request, this);
        }
    }

    @Override
    public void onResponse(ApiResponse response) {
        // Both branches share this callback, so the view cannot tell which request produced the
        // response.
        view.onCancelSuccess(response);
    }
}
