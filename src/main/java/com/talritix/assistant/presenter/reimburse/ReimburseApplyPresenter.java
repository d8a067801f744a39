/*
 * Submits reimbursement applications through a BillActionModelImpl in one of two forms. onError
 * takes a ready-made JSON string, and onSuccess takes a ReimburseApplyInfo that it serializes with
 * the shared Gson. Both go to the same apply call with this presenter as the callback, and
 * responses reach the view's showLoading2 or hideLoading2.
 */
package com.talritix.assistant.presenter.reimburse;

import android.util.Log;

import com.talritix.assistant.model.entity.reimburse.ReimburseApplyInfo;
import com.talritix.assistant.model.impl.BillActionModelImpl;

import app.finance.api2.ApplyApi;
import assistant.common.internet.ApiResponse;
import assistant.common.internet.ResponseCallback;
import assistant.common.utility.gson.GsonHolder;

public class ReimburseApplyPresenter implements ResponseCallback, ApplyApi.Callback2 {
    private ApplyApi.View2 view;
    ApplyApi.Presenter model;

    public ReimburseApplyPresenter(ApplyApi.View2 view) {
        this.view = view;
        model = new BillActionModelImpl();
    }


    @Override
    public void onError2(ApiResponse response) {
        view.hideLoading2(response);
    }

    @Override
    public void onError(String reqJson) {
        model.apply(reqJson, this);
    }

    @Override
    public void onSuccess(ReimburseApplyInfo info) {
        // A null info is sent as an empty JSON object rather than skipped.
        String infoJson = "{}";
        if (info != null) {
            infoJson = GsonHolder.getGson().toJson(info);
        }
        // The full request body is written to the info log under the tag TAG.
        Log.i("TAG", "ReimburseApplyInfo = " + infoJson);
        model.apply(infoJson, this);
    }


    @Override
    public void onResponse(ApiResponse response) {
        view.showLoading2(response);
    }
}
