/*
 * Builds a customer BI report query from a company id, date range, date division and next-org
 * flag, and hands it to the query model as a JSON string. The presenter passes itself as the
 * response callback, so the model's reply returns to onResponse or onError2 here. A successful
 * reply has its "data" field parsed into a BICrmInfo for the view. Errors pass the raw ApiResponse
 * straight to the view.
 */
package com.talritix.assistant.presenter.report;

import assistant.common.internet.ApiResponse;
import assistant.common.internet.JSONBuilder;
import assistant.common.internet.ResponseCallback;

import app.report.CrmAnalysisApi;

import com.talritix.assistant.model.entity.report.BICrmInfo;
import com.talritix.assistant.model.impl.AppQueryModel;

import org.json.JSONException;
import org.json.JSONObject;

public class CrmInfoPresenter implements CrmAnalysisApi.CrmListener, ResponseCallback{

    private CrmAnalysisApi.CrmCallbacks view;
    private CrmAnalysisApi.CrmResultCallback model;

    public CrmInfoPresenter(CrmAnalysisApi.CrmCallbacks view) {
        this.view = view;
        // The model is created here rather than passed in, so each presenter owns its own
        // AppQueryModel.
        this.model = new AppQueryModel();
    }

    @Override
    public void onCrmAnalysis(String companyId, String startDate, String endDate, String divide, boolean flag) {

        // Only the company, dates, divide and flag vary per call. Every other key is a fixed value
        // for this report, such as report "1" and category "Customer".
        JSONBuilder jsonBuilder = new JSONBuilder()
                .putString("tab", "cor_bi_list")
                .putString("company_id", companyId)
                .putString("start_date", startDate)
                .putString("end_date", endDate)
                .putString("date_divide", divide)
                .putString("data_content", "total")
                .putString("fetch_mode", "body")
                .putString("report", "1")
                .putString("category", "Customer")
                .putBoolean("next_org", flag);

        String sendJson = jsonBuilder.getJson().toString();

        this.model.onCrmResult(sendJson, this);
    }

    @Override
    public void onError2(ApiResponse response) {
        this.view.onCrmError(response);
    }

    @Override
    public void onResponse(ApiResponse response) {

        // bean stays null when the body has no "data" key or fails to parse, and the view is still
        // called with that null.
        BICrmInfo bean = null;
        try {

            JSONObject object = new JSONObject(response.getData());
            String data;

            if (object.has("data")) {
                // optString returns a nested object as its JSON text, so objectFromData receives a
                // string either way.
                data = object.optString("data", "");
                bean = BICrmInfo.objectFromData(data);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        this.view.onCrmInfo(bean);
    }
}
