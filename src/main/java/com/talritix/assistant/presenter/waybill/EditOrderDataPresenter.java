/*
 * Loads one waybill's data by its number and a from string through the order model's modifyOrder.
 * The whole ApiResponse goes to onComplete, so the edit screen does its own parsing; a failure
 * gives onFailure only the error message.
 */
package com.talritix.assistant.presenter.waybill;

import app.waybill.api.OrderModifySearchApi;
import assistant.common.internet.ApiResponse;
import assistant.common.internet.ResponseCallback;
import com.talritix.assistant.model.impl.OrderModelImpl;

/**
 * Loads a waybill's editable data for the edit screen, by its number.
 */
public class EditOrderDataPresenter implements OrderModifySearchApi.SuccessCallback {

    private final OrderModifySearchApi.ResultListener view;
    private final OrderModifySearchApi.Requester model;

    public EditOrderDataPresenter(OrderModifySearchApi.ResultListener view) {
        this.view = view;
        this.model = new OrderModelImpl();
    }

    @Override
    public void loadEditData(String orderNum, String from) {
        // orderNum and from are passed through unchanged; nothing stops an empty number from being
        // sent.
        model.modifyOrder(orderNum, from, new ResponseCallback() {
            @Override
            public void onError2(ApiResponse response) {
                view.onFailure(response.getErrMsg());
            }

            @Override
            public void onResponse(ApiResponse response) {
                view.onComplete(response);
            }
        });
    }
}
