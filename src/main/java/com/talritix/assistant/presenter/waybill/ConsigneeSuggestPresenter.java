/*
 * Fetches consignee suggestions. onSuggestion forwards the caller's query object to the order
 * model, and onResponse turns the JSON array in the reply into a list of ConsigneeBean for the
 * view. Error replies show only their message.
 */
package com.talritix.assistant.presenter.waybill;

import app.waybill.api.CeeSugContract;
import assistant.common.internet.ApiResponse;
import assistant.common.internet.ResponseCallback;
import com.talritix.assistant.model.entity.waybill.ConsigneeBean;
import com.talritix.assistant.model.impl.OrderModelImpl;
import com.google.gson.JsonObject;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

public class ConsigneeSuggestPresenter implements CeeSugContract.CeeSugCallback, ResponseCallback {
    private CeeSugContract.CeeSugView view;
    private CeeSugContract.CeeSugResponseCallback model;

    public ConsigneeSuggestPresenter(CeeSugContract.CeeSugView view) {
        this.view = view;
        this.model = new OrderModelImpl();
    }

    @Override
    public void onError2(ApiResponse error) {
        view.showError(error.getErrMsg());
    }


    @Override
    public void onSuggestion(JsonObject jsonObject) {
        model.queryCeeSug(jsonObject, this);
    }

    @Override
    public void onResponse(ApiResponse response) {
        String data = response.getData();
        // The list is created before parsing, so the view always receives a list, and it stays
        // empty if the data is not a JSON array.
        ArrayList<ConsigneeBean> consigneeBeen = new ArrayList<>();
        try {
            JSONArray jsonArray = new JSONArray(data);
            for (int i = 0; i < jsonArray.length(); i++) {
                ConsigneeBean consigneeBean = new ConsigneeBean();
                // Each element is read back as a string with optString and parsed on its own. An
                // array of two objects gives two beans, in the order of the reply.
                consigneeBeen.add(consigneeBean.objectFromData(jsonArray.optString(i)));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        view.showSuggestions(consigneeBeen);
    }
}
