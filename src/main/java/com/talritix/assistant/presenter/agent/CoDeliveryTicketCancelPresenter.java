/*
 * Settles a ticket. request puts the ticket_id into request parameters and calls the model's
 * paidSettle with the presenter as the callback. Success tells the view that the step is complete,
 * and failure passes the error message to onSettleFailed.
 */
package com.talritix.assistant.presenter.agent;

import finance.api.CoDeliveryPaidSettleApi;
import assistant.common.internet.ApiResponse;
import assistant.common.internet.RequestParams;
import assistant.common.internet.ResponseCallback;

import com.talritix.assistant.model.impl.DataQueryModel;

public class CoDeliveryTicketCancelPresenter implements ResponseCallback, CoDeliveryPaidSettleApi.ErrorListener {
    private CoDeliveryPaidSettleApi.SettleListener view;
    CoDeliveryPaidSettleApi.SettleCallback model;

    public CoDeliveryTicketCancelPresenter(CoDeliveryPaidSettleApi.SettleListener view) {
        this.view = view;
        this.model = new DataQueryModel();
    }

    @Override
    public void onResponse(ApiResponse response) {
        // The response body is ignored, and the view only learns that the call succeeded.
        this.view.onComplete();
    }

    @Override
    public void onError2(ApiResponse response) {
        view.onSettleFailed(response.getErrMsg());
    }

    @Override
    public void request(String ticket_id) {
        RequestParams params = new RequestParams();
        params.putString("ticket_id", ticket_id);

        this.model.paidSettle(params.build(), this);
    }
}
