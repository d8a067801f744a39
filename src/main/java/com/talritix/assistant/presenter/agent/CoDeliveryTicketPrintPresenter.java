package com.talritix.assistant.presenter.agent;

import agentcontract.CoDeliveryTicketPrintContract;
import assistant.common.internet.ApiResponse;
import assistant.common.internet.ResponseCallback;

import com.talritix.assistant.model.entity.agent.CoDeliveryTicketPrintInfo;
import com.talritix.assistant.model.impl.DataQueryModel;

/**
 * Fetches print data for a ticket through DataQueryModel.
 */
public class CoDeliveryTicketPrintPresenter implements CoDeliveryTicketPrintContract.Presenter, ResponseCallback {
    private CoDeliveryTicketPrintContract.View view;
    CoDeliveryTicketPrintContract.Model model;

    public CoDeliveryTicketPrintPresenter(CoDeliveryTicketPrintContract.View view) {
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
    public void fetchPrintInfo(String ticketId) {
        this.model.queryPrintInfo(ticketId, this);
    }
}
