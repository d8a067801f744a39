/*
 * Fetches ticket information for a set of process ids. requestTicketInfo copies the ids into a
 * JSON array under od_link_ids and calls getTicketInfo on the data model. A success is parsed into
 * TicketInfo for onTicketInfo, and a failure's message goes to onTicketInfoFailed.
 */
package com.talritix.assistant.presenter.agent;

import finance.api.CoDeliveryTicketInfoApi;
import assistant.common.internet.ApiResponse;
import assistant.common.internet.RequestParams;
import assistant.common.internet.ResponseCallback;

import com.talritix.assistant.model.entity.agent.TicketInfo;
import com.talritix.assistant.model.impl.DataQueryModel;

import java.util.ArrayList;

import org.json.JSONArray;

public class TicketInfoPresenter implements ResponseCallback, CoDeliveryTicketInfoApi.ErrorListener {
    private CoDeliveryTicketInfoApi.TicketInfoListener view;
    CoDeliveryTicketInfoApi.TicketInfoCallback model;

    public TicketInfoPresenter(CoDeliveryTicketInfoApi.TicketInfoListener view) {
        this.view = view;
        this.model = new DataQueryModel();
    }

    @Override
    public void onResponse(ApiResponse response) {
        this.view.onTicketInfo(TicketInfo.objectFromData(response.getData()));
    }

    @Override
    public void onError2(ApiResponse response) {
        this.view.onTicketInfoFailed(response.getErrMsg());
    }

    @Override
    public void requestTicketInfo(ArrayList<String> mProcessIDs) {
        RequestParams params = new RequestParams();
        JSONArray array = new JSONArray();
        // A null or empty list skips the loop, so the request still goes out with an empty
        // od_link_ids array rather than being skipped.
        if (mProcessIDs != null && mProcessIDs.size() > 0) {
            for (int i = 0; i < mProcessIDs.size(); i++) {
                // The ids keep their list order. For ["p1","p2"] the parameter becomes
                // ["p1","p2"].
                array.put(mProcessIDs.get(i));
            }
        }
        params.putArray("od_link_ids", array);

        this.model.getTicketInfo(params.build(), this);
    }
}
