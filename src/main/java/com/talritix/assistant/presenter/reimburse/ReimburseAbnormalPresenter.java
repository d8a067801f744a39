/*
 * Sends two kinds of request to a BillActionModelImpl, both with this presenter as the callback.
 * onError cancels an abnormal record by its id, and onSuccess cancels an audit by wrapping one
 * action in a data array. Whichever request was made, success responses go to the view's
 * hideLoading and failures to showLoading.
 */
package com.talritix.assistant.presenter.reimburse;

import com.google.gson.JsonObject;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.finance.api2.CancelAuditApi;
import assistant.common.internet.ApiResponse;
import assistant.common.internet.RequestParams;
import assistant.common.internet.ResponseCallback;
import com.talritix.assistant.model.impl.BillActionModelImpl;

public class ReimburseAbnormalPresenter implements ResponseCallback, CancelAuditApi.Callback2 {
    private CancelAuditApi.View2 view;
    CancelAuditApi.Presenter model;

    public ReimburseAbnormalPresenter(CancelAuditApi.View2 view) {
        this.view = view;
        model = new BillActionModelImpl();
    }


    @Override
    public void onError2(ApiResponse response) {
        view.showLoading(response);
    }

    @Override
    public void onError(String abnormal_id) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("abnormal_id", abnormal_id);
        model.cancelAbnormal(jsonObject.toString(), this);
    }

    @Override
    public void onSuccess(String operation, String apply_id, String aduit_total) {
        // The body has the shape {"data":[{"apply_id":...,"operation":...,"number":...}]}, an
        // array holding one element.
        JSONObject jsonObject = new JSONObject();
        JSONArray data = new JSONArray();
        RequestParams requestParams = new RequestParams();
        // aduit_total is sent under the key number.
        requestParams.putString("apply_id", apply_id).putString("operation", operation).putString("number", aduit_total);
        data.put(requestParams.getJson());
        // The key is a literal and the value is a JSONArray, so the catch only logs, and the
        // request is sent in either case.
        try {
            jsonObject.put("data", data);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        model.cancelAudit(jsonObject.toString(), this);
    }

    @Override
    public void onResponse(ApiResponse response) {
        view.hideLoading(response);
    }
}
