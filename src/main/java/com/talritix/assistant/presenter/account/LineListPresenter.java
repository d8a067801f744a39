/*
 * Loads the line list for a company and hands the view parsed LineListBean entries. onResult wraps
 * the company id in a Gson JsonObject and sends its string form to fetchLineAccount; onResponse
 * reads the line_list array from the reply data.
 */
package com.talritix.assistant.presenter.account;

import com.talritix.assistant.model.entity.account.LineListBean;
import com.google.gson.JsonObject;
import assistant.common.internet.ApiResponse;
import assistant.common.internet.ResponseCallback;
import com.talritix.assistant.model.impl.ApiRequestModelImpl;
import trade.api.LineAccountApi;

public class LineListPresenter implements ResponseCallback, LineAccountApi.Callback2 {

    private LineAccountApi.Listener view;
    LineAccountApi.Request2 model;

    public LineListPresenter(LineAccountApi.Listener view) {
        this.view = view;
        this.model = new ApiRequestModelImpl();
    }

    @Override
    public void onError2(ApiResponse apiResponse) {
        view.onFailure(apiResponse);
    }


    @Override
    public void onResult(String companyId) {
        JsonObject jsonObject = new JsonObject();
        // For example, companyId "12" becomes the body {"company_id":"12"}.
        jsonObject.addProperty("company_id", companyId);
        model.fetchLineAccount(jsonObject.toString(), this);
    }

    @Override
    public void onResponse(ApiResponse apiResponse) {
        view.onLineListLoaded(LineListBean.arrayLineListBeanFromData(apiResponse.getData(), "line_list"));
    }
}
