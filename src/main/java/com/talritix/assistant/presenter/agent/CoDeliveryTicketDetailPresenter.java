package com.talritix.assistant.presenter.agent;

import agentcontract.CoDeliveryTicketDetailContract;
import assistant.common.internet.ApiResponse;
import assistant.common.internet.RequestParams;
import assistant.common.internet.ResponseCallback;

import com.talritix.assistant.model.entity.agent.CoDeliveryTicketDetailInfo;
import com.talritix.assistant.model.impl.DataQueryModel;

/**
 * Fetches one ticket's detail and gives the view a parsed CoDeliveryTicketDetailInfo.
 */
public class CoDeliveryTicketDetailPresenter implements ResponseCallback, CoDeliveryTicketDetailContract.Presenter {
    private CoDeliveryTicketDetailContract.View view;
    CoDeliveryTicketDetailContract.Model model;

    public CoDeliveryTicketDetailPresenter(CoDeliveryTicketDetailContract.View view) {
        this.view = view;
        this.model = new DataQueryModel();
    }

    @Override
    public void onResponse(ApiResponse response) {
        this.view.onDetail(CoDeliveryTicketDetailInfo.objectFromData(response.getData()));
    }

    @Override
    public void onError2(ApiResponse response) {
        this.view.onMessage(response.getErrMsg());
    }

    @Override
    public void fetchTicketDetail(String ticket_id) {
        // The id is wrapped in params under "ticket_id" rather than passed to the model as a bare
        // string.
        RequestParams params = new RequestParams();
        params.putString("ticket_id", ticket_id);

        this.model.queryTicketDetail(params.build(), this);
    }
}
