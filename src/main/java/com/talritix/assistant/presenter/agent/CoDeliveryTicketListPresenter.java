/*
 * Loads one page of tickets. request hands the page string straight to searchTicketList with the
 * presenter as the callback, without building request parameters. Success data is parsed into
 * CoDeliveryTicketInfo for onTicket, and errors show their message through onMessage.
 */
package com.talritix.assistant.presenter.agent;

import finance.api.CoDeliveryTicketListApi;
import assistant.common.internet.ApiResponse;
import assistant.common.internet.ResponseCallback;

import com.talritix.assistant.model.entity.agent.CoDeliveryTicketInfo;
import com.talritix.assistant.model.impl.DataQueryModel;

public class CoDeliveryTicketListPresenter implements CoDeliveryTicketListApi.ErrorListener, ResponseCallback {
    private CoDeliveryTicketListApi.TicketListListener view;
    CoDeliveryTicketListApi.TicketListCallback model;

    public CoDeliveryTicketListPresenter(CoDeliveryTicketListApi.TicketListListener view) {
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
    public void request(String page) {
        // The page value is passed as given. No number parsing or range check happens here.
        this.model.searchTicketList(page, this);
    }
}
