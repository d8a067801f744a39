/*
 * Submits a batch delivery-fee change. onSuccess packs the selected link ids with the old and new
 * fee into request parameters and sends them through the data model with the presenter as the
 * callback. The outcome is then reported to the view as completion or an error message.
 */
package com.talritix.assistant.presenter.agent;

import finance.api.CoDeliveryFeeModifyApi;
import assistant.common.internet.ApiResponse;
import assistant.common.internet.RequestParams;
import assistant.common.internet.ResponseCallback;

import com.talritix.assistant.model.impl.DataQueryModel;

import java.util.ArrayList;

import org.json.JSONArray;

public class CoDeliveryFeeEditPresenter implements CoDeliveryFeeModifyApi.ModifySuccessListener, ResponseCallback {
    private CoDeliveryFeeModifyApi.ModifyFeeListener view;
    CoDeliveryFeeModifyApi.ModifyFeeCallback model;

    public CoDeliveryFeeEditPresenter(CoDeliveryFeeModifyApi.ModifyFeeListener view) {
        this.view = view;
        this.model = new DataQueryModel();
    }

    @Override
    public void onSuccess(ArrayList<String> od_link_ids, String old_fee, String new_fee) {
        RequestParams params = new RequestParams();
        // Each id is copied into a JSONArray in list order. An empty list still sends an empty
        // od_link_ids array.
        JSONArray array = new JSONArray();
        for (int i = 0; i < od_link_ids.size(); i++) {
            array.put(od_link_ids.get(i));
        }
        params.putArray("od_link_ids", array);
        params.putString("old_fee", old_fee);
        params.putString("new_fee", new_fee);

        this.model.modifyFeeBatch(params.build(), this);
    }

    @Override
    public void onResponse(ApiResponse response) {
        // The response body is not read, because success only tells the view that the change
        // finished.
        this.view.onComplete();
    }

    @Override
    public void onError2(ApiResponse response) {
        // Only the error message text reaches the view, not the full response.
        this.view.onError(response.getErrMsg());
    }
}
