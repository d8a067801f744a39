/*
 * Queries the route for an order number through the order model and hands each outcome to the view
 * as the unparsed ApiResponse. No parsing or state is kept here.
 */
package com.talritix.assistant.presenter.waybill;

import app.waybill.api.CreateBillContract;
import assistant.common.internet.ApiResponse;
import assistant.common.internet.ResponseCallback;
import com.talritix.assistant.model.impl.OrderModelImpl;

public class WaybillActionPresenter implements CreateBillContract.CreateBillCallback, ResponseCallback {
    private CreateBillContract.CreateBillView view;
    private CreateBillContract.CreateBillResponseCallback model;

    public WaybillActionPresenter(CreateBillContract.CreateBillView view) {
        this.view = view;
        this.model = new OrderModelImpl();
    }

    @Override
    public void onError2(ApiResponse response) {
        view.showSuccess(response);
    }


    @Override
    public void onError(String orderNum) {
        // The presenter passes itself, so both outcomes come back through this object's callbacks.
        model.queryRoute(orderNum,this);
    }

    @Override
    public void onResponse(ApiResponse error) {
        view.showError(error);
    }
}
