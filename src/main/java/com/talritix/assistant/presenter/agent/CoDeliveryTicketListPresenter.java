package com.talritix.assistant.presenter.agent;

import agentcontract.CoDeliveryTicketListContract;
import assistant.common.internet.ApiResponse;
import assistant.common.internet.ResponseCallback;

import com.talritix.assistant.model.entity.agent.CoDeliveryTicketInfo;
import com.talritix.assistant.model.impl.DataQueryModel;

/**
 * Loads one page of tickets and gives the view a parsed CoDeliveryTicketInfo.
 */
public class CoDeliveryTicketListPresenter implements CoDeliveryTicketListContract.Presenter, ResponseCallback {
    private CoDeliveryTicketListContract.View view;
    CoDeliveryTicketListContract.Model model;

    public CoDeliveryTicketListPresenter(CoDeliveryTicketListContract.View view) {
        this.view = view;
        this.model = new DataQueryModel();
    }

    @Override
    public void onResponse(ApiResponse response) {
        this.view.onTicket(CoDeliveryTicketInfo.objectFromData(response.getData()));
    }

    @Override
    public void onError2(ApiResponse response) {
        this.view.onMessage(response.getErrMsg());
    }

    @Override
    public void fetchTicketList(String page) {
        this.model.queryTicketList(page, this);
    }
}
