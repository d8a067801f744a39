/*
 * Asks a BillActionModelImpl for the company linked to com_id and relays the raw response to the
 * view. The presenter does not implement ResponseCallback itself. Each call instead creates an
 * anonymous callback that captures the view, sending failures to showLoading and success to
 * hideLoading.
 */
package com.talritix.assistant.presenter.reimburse;

import com.talritix.assistant.model.impl.BillActionModelImpl;

import app.finance.api2.LinkCompanyApi;
import assistant.common.internet.ApiResponse;
import assistant.common.internet.ResponseCallback;

public class ReimburseDetailPresenter implements LinkCompanyApi.Callback2{
    private LinkCompanyApi.View2 view;
    private LinkCompanyApi.Presenter model;

    public ReimburseDetailPresenter(LinkCompanyApi.View2 view) {
        this.view = view;
        model = new BillActionModelImpl();
    }

    @Override
    public void onError(String com_id) {
        model.loadLinkedCompany(com_id, new ResponseCallback() {

            @Override
            public void onError2(ApiResponse response) {
                view.showLoading(response);
            }

            @Override
            public void onResponse(ApiResponse response) {
                view.hideLoading(response);
            }
        });
    }
}
