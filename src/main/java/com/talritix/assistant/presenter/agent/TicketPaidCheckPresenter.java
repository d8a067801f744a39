/*
 * Checks the paid status of one ticket. request puts the ticket_id into request parameters and
 * calls paidCheck on the data model with the presenter as the callback. The success data is parsed
 * into TicketPaidCheckInfo for onCheckInfo, and errors show their message through onMessage.
 */
package com.talritix.assistant.presenter.agent;

import finance.api.CoDeliveryPaidCheckApi;
import assistant.common.internet.ApiResponse;
import assistant.common.internet.RequestParams;
import assistant.common.internet.ResponseCallback;

import com.talritix.assistant.model.entity.agent.TicketPaidCheckInfo;
import com.talritix.assistant.model.impl.DataQueryModel;

public class TicketPaidCheckPresenter implements ResponseCallback, CoDeliveryPaidCheckApi.ErrorListener {
    private CoDeliveryPaidCheckApi.PaidCheckListener view;
    CoDeliveryPaidCheckApi.PaidCheckCallback model;

    public TicketPaidCheckPresenter(CoDeliveryPaidCheckApi.PaidCheckListener view) {
        this.view = view;
        this.model = new DataQueryModel();
    }

    @Override
    public void onResponse(ApiResponse response) {
        // The view gets the parsed object exactly as objectFromData returns it.
        this.view.onCheckInfo(TicketPaidCheckInfo.objectFromData(response.getData()));
    }

    @Override
    public void onError2(ApiResponse response) {
        this.view.onMessage(response.getErrMsg());
    }

    @Override
    public void request(String ticketId) {
        RequestParams params = new RequestParams();
        params.putString("ticket_id", ticketId);

        this.model.paidCheck(params.build(), this);
    }
}
