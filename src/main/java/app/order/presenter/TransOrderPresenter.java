/*
 * Requests transfer settings for a set of orders: submitOrders packs transfer type, business type
 * and order ids into one request, sends it through requestAccountList with the presenter as
 * callback, and the reply or error goes straight to the view.
 */
package app.order.presenter;

import assistant.common.internet.ApiResponse;
import assistant.common.internet.JSONBuilder;
import assistant.common.internet.ResponseCallback;

import app.order.contract.TransOrderContract;

import com.talritix.assistant.model.impl.AccountRequestModel;

import org.json.JSONArray;

public class TransOrderPresenter implements TransOrderContract.Presenter, ResponseCallback {

    private TransOrderContract.View view;

    private TransOrderContract.Model model;

    public TransOrderPresenter(TransOrderContract.View view) {
        this.view = view;
        // The model is always an AccountRequestModel; only the view comes from the caller.
        this.model = new AccountRequestModel();
    }

    @Override
    public void onError2(ApiResponse error) {
        view.onRequestFailed(error);
    }

    @Override
    public void submitOrders(String transType, String businessType, JSONArray orderIds) {
        // For transType "1", businessType "2" and ids ["a","b"], the request holds trans_type "1",
        // type "2" and od_link_ids ["a","b"].
        String request = new JSONBuilder()
                .putString("trans_type", transType)
                .putString("type", businessType)
                .putArray("od_link_ids", orderIds)
                .build();

        model.requestAccountList(request, this);
    }

    @Override
    public void onResponse(ApiResponse response) {
        view.onTransSettingLoaded(response);
    }
}
