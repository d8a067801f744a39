/*
 * Queries a cost by phone number through the model's fetchCarLocation and relays the raw
 * ApiResponse to the view. The presenter is itself the ResponseCallback, so both outcomes land in
 * its own onError2 and onResponse, which pass the response on unparsed.
 */
package com.talritix.assistant.presenter.trans.monitor;

import assistant.common.internet.ApiResponse;
import assistant.common.internet.ResponseCallback;

import v2.CarLocationContract;
import v2.CostContract.CostPresenter;
import v2.CostContract.CostView;

import com.talritix.library.utility.ReflectUtils;

public class TransMonitorRequestPresenter implements CostPresenter, ResponseCallback {
    private CarLocationContract.Model model;
    private CostView  view;

    public TransMonitorRequestPresenter (CostView view) {
        this.view = view;
        model = (CarLocationContract.Model) ReflectUtils.newInstance("com.talritix.assistant.auto.model.impl", "TransMonitorModelImpl_Mvp");
    }

    @Override
    public void queryCost(String phone) {
        // Because this object is the callback, every query shares the same two handlers, and
        // responses carry nothing here that ties them to a phone.
        model.fetchCarLocation(phone, this);
    }

    @Override
    public void onError2(ApiResponse response) {
        view.onRequestFailed(response);
    }

    @Override
    public void onResponse(ApiResponse response) {

        view.onCostQueried(response);
    }
}
