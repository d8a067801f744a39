/*
 * Builds a fee suggestion query as a JSON string and sends it to a BillActionModelImpl, with this
 * presenter as the callback. Parsed FeeTypeInfo results go to the view's showSuggestions, and the
 * failure path hands the raw response to showLoading.
 */
package com.talritix.assistant.presenter.reimburse;

import android.text.TextUtils;

import com.talritix.assistant.model.entity.reimburse.FeeTypeInfo;
import com.talritix.assistant.model.impl.BillActionModelImpl;
import com.google.gson.JsonObject;

import app.finance.api2.FeeSugApi;
import assistant.common.internet.ApiResponse;
import assistant.common.internet.ResponseCallback;

public class FeeTypePresenter implements FeeSugApi.Callback2, ResponseCallback {
    private FeeSugApi.View2 view;
    FeeSugApi.Presenter model;

    public FeeTypePresenter(FeeSugApi.View2 view) {
        this.view = view;
        model = new BillActionModelImpl();
    }

    @Override
    public void onError2(ApiResponse response) {
        view.showLoading(response);
    }

    @Override
    public void onError(String search, String type, String company_id) {
        JsonObject jsonObject = new JsonObject();
        // The type argument is sent under the key fee_direct, and search is sent as given.
        jsonObject.addProperty("fee_direct", type);
        jsonObject.addProperty("search", search);
        // When company_id is null or empty, it is left out of the JSON entirely rather than sent
        // as an empty string.
        if (!TextUtils.isEmpty(company_id)){
            jsonObject.addProperty("company_id", company_id);
        }
        model.loadFeeSuggestions(jsonObject.toString(), this);
    }

    @Override
    public void onResponse(ApiResponse response) {
        view.showSuggestions(FeeTypeInfo.arrayFeeTypeInfoFromData(response.getData()));
    }
}
