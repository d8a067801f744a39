/*
 * Fetches line suggestions for a keyword and shows them as parsed LineSugInfo items. The presenter
 * is its own callback, so every onLineSelected call reports through the same onResponse and
 * onError2.
 */
package com.talritix.assistant.presenter.pda;

import assistant.common.internet.ApiResponse;
import assistant.common.internet.ResponseCallback;

import app.api.LineSugContract;

import com.talritix.assistant.model.entity.pda.LineSugInfo;
import com.talritix.assistant.model.impl.ShipmentApiImpl;

public class LineSugPresenter implements LineSugContract.LineSugContractListener, ResponseCallback {
    private final LineSugContract.LineSugContractView view;
    private final LineSugContract.LineSugContractCallback model;

    public LineSugPresenter(LineSugContract.LineSugContractView view) {
        this.view = view;
        model = new ShipmentApiImpl();
    }

    @Override
    public void onError2(ApiResponse error) {
        view.showError(error.getErrMsg());
    }

    @Override
    public void onLineSelected(String keyword) {
        model.fetchLineSuggestions(keyword, this);
    }

    @Override
    public void onResponse(ApiResponse data) {
        // Parsing is left to LineSugInfo's static factory on the raw data string; errors show only
        // the message text.
        view.showLineSuggestions(LineSugInfo.arrayLineSugInfoFromData(data.getData()));
    }
}
