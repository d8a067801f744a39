/*
 * Loads organization suggestions for a company through a BillActionModelImpl, using a new
 * anonymous callback on each call. Success and failure both pass the raw response to the same view
 * method, showLoading. The view therefore has to tell the two apart from the response itself.
 */
package com.talritix.assistant.presenter.reimburse;

import com.talritix.assistant.model.impl.BillActionModelImpl;

import app.finance.api2.OrgSugApi;
import assistant.common.internet.ApiResponse;
import assistant.common.internet.ResponseCallback;

public class ReimburseReportPresenter implements OrgSugApi.Callback2{
    private OrgSugApi.View2 view;
    private OrgSugApi.Presenter model;

    public ReimburseReportPresenter(OrgSugApi.View2 view) {
        this.view = view;
        model = new BillActionModelImpl();
    }
    @Override
    public void onError(String company_id) {
        model.loadOrgSuggestions(company_id, new ResponseCallback() {

            @Override
            public void onError2(ApiResponse response) {
                view.showLoading(response);
            }

            @Override
            public void onResponse(ApiResponse response) {
                view.showLoading(response);
            }

        });
    }
}
