/*
 * Sends an SMS request for a set of type ids and order ids and tells the listener when it is done
 * or has failed. onSmsSent builds the body and calls the model's requestByDate with this presenter
 * as the callback. The success reply's contents are not read.
 */
package com.talritix.assistant.presenter.common;

import assistant.common.internet.ResponseCallback;
import assistant.common.internet.ApiResponse;

import app.basic.SmsSendApi;

import com.talritix.assistant.model.impl.ExpressRequestModel;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;

/**
 * Presenter: type order.
 *
 */
public class TypeOrderPresenter implements ResponseCallback, SmsSendApi.SmsSendCallback {
    private final SmsSendApi.SmsSendListener view;
    private final SmsSendApi.SmsSendRequest model;

    public TypeOrderPresenter(SmsSendApi.SmsSendListener view) {
        this.view = view;
        this.model = new ExpressRequestModel();
    }

    /**
     * build Params from two string array list
     *
     * @param typeIds  type ids
     * @param orderIds order ids
     * @return json param
     */
    private String buildTypeOrderJson(ArrayList<String> typeIds, ArrayList<String> orderIds) {
        // Example: typeIds ["t"] and orderIds ["o1","o2"] give
        // {"typeList":["t"],"orderIds":["o1","o2"]}. Both keys are always present, with empty
        // arrays for empty lists.
        JsonObject request = new JsonObject();

        JsonArray typeArray = new JsonArray();
        for (String id : typeIds) {
            typeArray.add(id);
        }
        request.add("typeList", typeArray);

        JsonArray orderIdArray = new JsonArray();
        for (String id : orderIds) {
            orderIdArray.add(id);
        }
        request.add("orderIds", orderIdArray);

        return request.toString();
    }

    @Override
    public void onError2(ApiResponse response) {
        view.onSmsSendError(response.getErrMsg());
    }

    @Override
    public void onResponse(ApiResponse response) {
        view.onSmsSendDone();
    }

    @Override
    public void onSmsSent(ArrayList<String> typeIds, ArrayList<String> orderIds) {
        model.requestByDate(buildTypeOrderJson(typeIds,orderIds),this);
    }
}
