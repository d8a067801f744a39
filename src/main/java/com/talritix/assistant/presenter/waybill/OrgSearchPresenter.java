/*
 * Sends a search keyword to the order model's queryOrgSug and forwards both outcomes as whole
 * ApiResponse objects, so the view parses the point list itself. onStart is the same search with
 * an empty keyword.
 */
package com.talritix.assistant.presenter.waybill;

import app.waybill.api.OrgSugApi;
import assistant.common.internet.ApiResponse;
import assistant.common.internet.JSONBuilder;
import assistant.common.internet.ResponseCallback;
import com.talritix.assistant.model.impl.OrderModelImpl;

/**
 * Net points (organisations) for the receipt-point and default-point pickers: all of them, or
 * those matching a keyword.
 */
public class OrgSearchPresenter implements OrgSugApi.SuccessCallback {

    private final OrgSugApi.ResultListener view;
    private final OrgSugApi.Requester model;

    public OrgSearchPresenter(OrgSugApi.ResultListener view) {
        this.view = view;
        this.model = new OrderModelImpl();
    }

    @Override
    public void onStart() {
        // onStart and searchPoint share one request path and differ only in the keyword, which is
        // "" here.
        searchPoint("");
    }

    @Override
    public void searchPoint(String keyword) {
        // JSONBuilder puts the keyword under "search"; a new body is built on every call, so
        // earlier searches leave nothing behind.
        model.queryOrgSug(new JSONBuilder().putString("search", keyword).build(), new ResponseCallback() {
            @Override
            public void onError2(ApiResponse response) {
                view.onPointSugError(response);
            }

            @Override
            public void onResponse(ApiResponse response) {
                view.onPointSugSuccess(response);
            }
        });
    }
}
