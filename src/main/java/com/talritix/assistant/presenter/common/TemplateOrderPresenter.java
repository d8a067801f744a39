/*
 * Submits the chosen template ids and order ids in one request and tells the listener when it is
 * done or has failed. The success reply body is not read; only the fact of success reaches
 * onSmsCheckDone.
 */
package com.talritix.assistant.presenter.common;

import assistant.common.internet.JSONBuilder;
import assistant.common.internet.ResponseCallback;
import assistant.common.internet.ApiResponse;

import app.basic.SmsCheckApi;

import com.talritix.assistant.model.impl.ExpressRequestModel;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Presenter: template order.
 *
 */
public class TemplateOrderPresenter implements ResponseCallback, SmsCheckApi.SmsCheckCallback {
    private SmsCheckApi.SmsCheckListener view;
    private SmsCheckApi.SmsCheckRequest model;

    public TemplateOrderPresenter(SmsCheckApi.SmsCheckListener mView) {
        this.view = mView;
        this.model = new ExpressRequestModel();
    }

    @Override
    public void onError2(ApiResponse response) {
        view.onSmsCheckError(response.getErrMsg());
    }

    @Override
    public void onResponse(ApiResponse response) {
        view.onSmsCheckDone();
    }

    @Override
    public void onSmsChecked(ArrayList<String> selectedTemplateIds, ArrayList<String> selectedOrderIds) {
        // post values for request
        JSONArray templateIdArray = new JSONArray();
        // Both arrays keep the order of the caller's lists, and empty lists produce empty arrays.
        for (String select : selectedTemplateIds) {
            templateIdArray.put(select);
        }

        JSONArray orderIdArray = new JSONArray();
        for (String select : selectedOrderIds) {
            orderIdArray.put(select);
        }

        // build json object
        JSONObject jsonObject = new JSONBuilder()
                .putArray("tpl_ids", templateIdArray)
                .putArray("order_ids", orderIdArray)
                .getJson();

        // build final request json array string
        JSONArray requestArray = new JSONArray();
        // The body is an array wrapping one object, for example
        // [{"tpl_ids":["t1"],"order_ids":["o1","o2"]}].
        requestArray.put(jsonObject);

        model.requestByCode(requestArray.toString(), this);
    }
}
