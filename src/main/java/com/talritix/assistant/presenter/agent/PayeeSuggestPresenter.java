/*
 * Looks up payee suggestions for a search text. searchPayee wraps the text in request parameters
 * under "search" and calls payeeSuggest on the data model. A success is parsed into PayeeSugInfo
 * for onPayeeList, and an error only calls onComplete.
 */
package com.talritix.assistant.presenter.agent;

import finance.api.PayeeSuggestionApi;
import assistant.common.internet.ApiResponse;
import assistant.common.internet.RequestParams;
import assistant.common.internet.ResponseCallback;

import com.talritix.assistant.model.entity.agent.PayeeSugInfo;
import com.talritix.assistant.model.impl.DataQueryModel;

public class PayeeSuggestPresenter implements PayeeSuggestionApi.ErrorListener, ResponseCallback {
    private PayeeSuggestionApi.PayeeListener view;
    PayeeSuggestionApi.PayeeCallback model;

    public PayeeSuggestPresenter(PayeeSuggestionApi.PayeeListener view) {
        this.view = view;
        this.model = new DataQueryModel();
    }

    @Override
    public void onResponse(ApiResponse response) {
        this.view.onPayeeList(PayeeSugInfo.objectFromData(response.getData()));
    }

    @Override
    public void onError2(ApiResponse response) {
        // No error message is passed on. The view is just told that the lookup has finished.
        this.view.onComplete();
    }

    @Override
    public void searchPayee(String search) {
        RequestParams params = new RequestParams();
        // The search text is sent as given, even when it is empty or null.
        params.putString("search", search);

        this.model.payeeSuggest(params.build(), this);
    }
}
