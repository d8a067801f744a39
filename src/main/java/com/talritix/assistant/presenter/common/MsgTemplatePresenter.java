/*
 * Fetches message templates for a set of type ids and hands the parsed MsgTempInfo list to the
 * listener. onTemplateIdsLoaded builds the request and calls the model's requestByOrder with this
 * presenter as the callback. onResponse parses the reply, and onError2 forwards only the error
 * message.
 */
package com.talritix.assistant.presenter.common;

import assistant.common.internet.ResponseCallback;
import assistant.common.internet.ApiResponse;

import app.basic.SmsTemplateApi;

import com.talritix.assistant.model.entity.common.MsgTempInfo;
import com.talritix.assistant.model.impl.ExpressRequestModel;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Presenter: message template.
 *
 */
public class MsgTemplatePresenter implements ResponseCallback, SmsTemplateApi.SmsTemplateCallback {
    private final SmsTemplateApi.SmsTemplateListener view;
    private final SmsTemplateApi.SmsTemplateRequest model;

    public MsgTemplatePresenter(SmsTemplateApi.SmsTemplateListener view) {
        this.view = view;
        this.model = new ExpressRequestModel();
    }

    /**
     * build Params from string list
     *
     * @param typeIds type ids
     * @return json param
     */
    private String buildTypeListJson(ArrayList<String> typeIds) {
        // Example: ["a","b"] gives {"typeList":["a","b"]}, and an empty list gives
        // {"typeList":[]}.
        JsonObject request = new JsonObject();

        JsonArray array = new JsonArray();
        for (String id : typeIds) {
            array.add(id);
        }
        request.add("typeList", array);

        return request.toString();
    }

    @Override
    public void onError2(ApiResponse response) {
        view.onTemplateError(response.getErrMsg());
    }

    @Override
    public void onResponse(ApiResponse response) {
        ArrayList<MsgTempInfo> templateInfoList = new ArrayList<>();

        try {
            // The reply data must hold data.templateList as an array. Each element is read with
            // getString and parsed on its own by MsgTempInfo.objectFromData.
            JSONObject data = new JSONObject(response.getData());
            JSONArray array = data.getJSONObject("data").getJSONArray("templateList");

            for (int i = 0; i < array.length(); i++) {
                templateInfoList.add(MsgTempInfo.objectFromData(array.getString(i)));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        view.onTemplatesLoaded(templateInfoList);
    }

    @Override
    public void onTemplateIdsLoaded(ArrayList<String> templateIds) {
        model.requestByOrder(buildTypeListJson(templateIds),this);
    }
}
