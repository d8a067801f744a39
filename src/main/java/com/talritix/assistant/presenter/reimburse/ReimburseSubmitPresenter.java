/*
 * Loads driver suggestions for an op id through a BillActionModelImpl, using a new anonymous
 * callback on each call rather than the presenter itself. Success passes the raw response to the
 * view's showLoading, and failure passes it to hideLoading.
 */
package com.talritix.assistant.presenter.reimburse;

import com.talritix.assistant.model.impl.BillActionModelImpl;

import app.finance.api2.DriverSugApi;
import assistant.common.internet.ApiResponse;
import assistant.common.internet.ResponseCallback;

public class ReimburseSubmitPresenter implements DriverSugApi.Callback2{
    private DriverSugApi.View2 view;
    private DriverSugApi.Presenter model;

    public ReimburseSubmitPresenter(DriverSugApi.View2 view) {
        this.view = view;
        model = new BillActionModelImpl();
    }
    @Override
    public void onError(String op_id) {
        // The callback captures the view field, so results reach the view this presenter was built
        // with.
        model.loadDriverSuggestions(op_id, new ResponseCallback(){
            @Override
            public void onError2(ApiResponse response) {
                view.hideLoading(response);
            }

            @Override
            public void onResponse(ApiResponse response) {
                view.showLoading(response);
            }

        });
    }
}
