/*
 * Adds a ticket for printing. submit passes the ticket id to the model's addTicket with the
 * presenter as the callback. The success data is parsed into CoDeliveryTicketPrintInfo for
 * onPrintInfo, and any error's message goes to onMessage.
 */
package com.talritix.assistant.presenter.agent;

import finance.api.CoDeliveryPrintApi;
import assistant.common.internet.ApiResponse;
import assistant.common.internet.ResponseCallback;

import com.talritix.assistant.model.entity.agent.CoDeliveryTicketPrintInfo;
import com.talritix.assistant.model.impl.DataQueryModel;

public class CoDeliveryTicketPrintPresenter implements CoDeliveryPrintApi.ErrorListener, ResponseCallback {
    private CoDeliveryPrintApi.PrintInfoListener view;
    CoDeliveryPrintApi.AddTicketCallback model;

    public CoDeliveryTicketPrintPresenter(CoDeliveryPrintApi.PrintInfoListener view) {
        this.view = view;
        this.model = new DataQueryModel();
    }

    @Override
    public void onResponse(ApiResponse response) {
        this.view.onPrintInfo(CoDeliveryTicketPrintInfo.objectFromData(response.getData()));
    }

    @Override
    public void onError2(ApiResponse response) {
        this.view.onMessage(response.getErrMsg());
    }

    @Override
    public void submit(String ticketId) {
        // The id is passed as a bare string rather than wrapped in RequestParams like the other
        // ticket calls.
        this.model.addTicket(ticketId, this);
    }
}
