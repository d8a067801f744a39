/*
 * Collects a batch of order ids into one JSON request for sign batch info and sends it through the
 * order model. The reply is mapped into MultiSignInfo with the shared Gson instance and shown.
 * Errors pass the whole response to the view. The presenter receives the reply itself.
 */
package com.talritix.assistant.presenter.sign;

import assistant.common.internet.ApiResponse;
import assistant.common.internet.JSONBuilder;
import assistant.common.internet.ResponseCallback;
import assistant.common.utility.gson.GsonHolder;

import com.talritix.assistant.model.entity.sign.MultiSignInfo;
import com.talritix.assistant.model.impl.OrderModelImpl;

import java.util.List;

import org.json.JSONArray;

import sign.contract.SignBatchContract;

public class MultiSignPresenter implements SignBatchContract.BatchInfoCallback,ResponseCallback {

    private SignBatchContract.BatchInfoResultView view;
    private SignBatchContract.BatchInfoRequestListener model;

    public MultiSignPresenter(SignBatchContract.BatchInfoResultView view) {
        this.view = view;
        this.model = new OrderModelImpl();
    }

    @Override
    public void onBatchLoaded(List<String> orders, String companyId) {
        JSONArray arrayIds = new JSONArray();

        // Ids are copied in list order, and duplicates are kept. An empty list gives an empty
        // array, and a null list throws NullPointerException here.
        for (String orderId : orders) {
            arrayIds.put(orderId);
        }

        // type, tab and fromPickClip are fixed values. Only the id array and the company vary per
        // call.
        JSONBuilder json = new JSONBuilder()
                .putString("type", "Sign")
                .putArray("od_link_ids", arrayIds)
                .putString("tab", "delivery_sign_pick")
                .putString("company_id", companyId)
                .putBoolean("fromPickClip", false);

        model.loadBatchInfo(json.getJson().toString(), this);
    }

    @Override
    public void onError2(ApiResponse response) {
        view.showBatchError(response);
    }

    @Override
    public void onResponse(ApiResponse response) {
        // Gson returns null for null data, and the view receives that null unchanged.
        MultiSignInfo signInfo = GsonHolder.getGson().fromJson(response.getData(), MultiSignInfo.class);
        view.showBatchInfo(signInfo);
    }
}
