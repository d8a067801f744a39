package com.talritix.assistant.presenter.agent;

import agentcontract.CoDeliveryTicketCancelContract;
import assistant.common.internet.ApiResponse;
import assistant.common.internet.RequestParams;
import assistant.common.internet.ResponseCallback;

import com.talritix.assistant.model.impl.DataQueryModel;

/**
 * Cancels one ticket by id. The response body is not read, and success only calls onComplete.
 */
public class CoDeliveryTicketCancelPresenter implements ResponseCallback, CoDeliveryTicketCancelContract.Presenter {
    private CoDeliveryTicketCancelContract.View view;
    CoDeliveryTicketCancelContract.Model model;

    public CoDeliveryTicketCancelPresenter(CoDeliveryTicketCancelContract.View view) {
        this.view = view;
        this.model = new DataQueryModel();
    }

    @Override
    public void onResponse(ApiResponse response) {
        this.view.onComplete();
    }

    @Override
    public void onError2(ApiResponse response) {
        view.onMessage(response.getErrMsg());
    }

    @Override
    public void cancelTicket(String ticket_id) {
        RequestParams params = new RequestParams();
        params.putString("ticket_id", ticket_id);

        this.model.submitTicketCancel(params.build(), this);
    }
}
