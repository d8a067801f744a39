/*
 * Queries the receipt for an order link id through the order model and shows the outcome.
 * onResponse parses the reply data into a PreWaybillSuccess for showSuccess, and onError2 passes
 * the whole error reply to showFailure. The presenter itself is the callback, so it keeps no
 * per-request state.
 */
package com.talritix.assistant.presenter.waybill;

import app.waybill.api.CoPreHandleContract;
import assistant.common.internet.ApiResponse;
import assistant.common.internet.ResponseCallback;
import com.talritix.assistant.model.entity.waybill.PreWaybillSuccess;
import com.talritix.assistant.model.impl.OrderModelImpl;

public class PreWaybillPresenter implements CoPreHandleContract.CoPreHandleCallback, ResponseCallback{
    private CoPreHandleContract.CoPreHandleView view;
    private CoPreHandleContract.CoPreHandleResponseCallback model;
    public PreWaybillPresenter(CoPreHandleContract.CoPreHandleView view) {
        this.view = view;
        this.model = new OrderModelImpl();
    }

    @Override
    public void onError2(ApiResponse error) {
        view.showFailure(error);
    }


    @Override
    public void onError(String orderLinkId) {
        model.queryReceipt(orderLinkId,this);
    }

    @Override
    public void onResponse(ApiResponse response) {
        PreWaybillSuccess success = PreWaybillSuccess.objectFromData(response.getData());
        view.showSuccess(success);
    }

}
