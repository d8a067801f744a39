/*
 * Searches settlement records by account, bank, price type and cost type, four list filters and a
 * page with its slice size. The arguments go in order to searchSettleRecords; replies return here
 * and reach view.onSuccess or view.onFailure as raw ApiResponse objects.
 */
package com.talritix.assistant.presenter.account;

import java.util.ArrayList;

import assistant.common.internet.ApiResponse;
import assistant.common.internet.ResponseCallback;
import com.talritix.assistant.model.impl.ApiRequestModelImpl;
import trade.api.SettleRecordApi;

public class StatementPresenter implements SettleRecordApi.Callback2, ResponseCallback {

    private SettleRecordApi.Listener view;
    SettleRecordApi.Request2 model;

    public StatementPresenter(SettleRecordApi.Listener view) {
        this.view = view;
        this.model = new ApiRequestModelImpl();
    }

    @Override
    public void onError2(ApiResponse apiResponse) {
        view.onFailure(apiResponse);
    }

    @Override
    public void onResult(String accountID, String bankID, String priceType, String costType, ArrayList<String> types, ArrayList<String> lines, ArrayList<String> buckStaff, ArrayList<String> businessStaff, int page, int slice) {
        // Four String and four ArrayList arguments share types, so a swap here still compiles;
        // keep the order matching searchSettleRecords.
        model.searchSettleRecords(accountID, bankID, priceType, costType, types, lines, buckStaff, businessStaff, page, slice, this);
    }

    @Override
    public void onResponse(ApiResponse apiResponse) {
        view.onSuccess(apiResponse);
    }
}
