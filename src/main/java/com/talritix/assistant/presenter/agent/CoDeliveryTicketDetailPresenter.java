/*
 * Loads the detail of one ticket. request wraps the ticket_id in request parameters and calls
 * getTicketDetail on the data model. A successful response's data is parsed into
 * CoDeliveryTicketDetailInfo for the view's onDetail, and an error's message goes to
 * onDetailFailed.
 */
package com.talritix.assistant.presenter.agent;

import finance.api.CoDeliveryTicketDetailApi;
import assistant.common.internet.ApiResponse;
import assistant.common.internet.RequestParams;
import assistant.common.internet.ResponseCallback;

import com.talritix.assistant.model.entity.agent.CoDeliveryTicketDetailInfo;
import com.talritix.assistant.model.impl.DataQueryModel;

public class CoDeliveryTicketDetailPresenter implements ResponseCallback, CoDeliveryTicketDetailApi.ErrorListener {
    private CoDeliveryTicketDetailApi.DetailListener view;
    CoDeliveryTicketDetailApi.DetailCallback model;

    public CoDeliveryTicketDetailPresenter(CoDeliveryTicketDetailApi.DetailListener view) {
        this.view = view;
        this.model = new DataQueryModel();
    }

    @Override
    public void onResponse(ApiResponse response) {
        // objectFromData receives the raw data string. Whatever it returns is handed to the view
        // without checks.
        this.view.onDetail(CoDeliveryTicketDetailInfo.objectFromData(response.getData()));
    }

    @Override
    public void onError2(ApiResponse response) {
        this.view.onDetailFailed(response.getErrMsg());
    }

    @Override
    public void request(String ticket_id) {
        RequestParams params = new RequestParams();
        params.putString("ticket_id", ticket_id);

        this.model.getTicketDetail(params.build(), this);
    }
}
