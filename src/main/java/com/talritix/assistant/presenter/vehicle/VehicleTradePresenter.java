/*
 * Queries vehicle trades with parameters the caller supplies and forwards the raw response as
 * loaded data or the error as a data failure. The presenter passes itself as the callback, so
 * replies return through onResponse or onError2.
 */
package com.talritix.assistant.presenter.vehicle;

import assistant.common.internet.ApiResponse;
import assistant.common.internet.ResponseCallback;

import com.talritix.assistant.model.impl.VehicleModelImpl;

import vehiclecontract.VehicleTradeContract;

/**
 * 获取交易 presenter
 */
public class VehicleTradePresenter implements VehicleTradeContract.Presenter, ResponseCallback {

    private VehicleTradeContract.View view;
    VehicleTradeContract.Model model;

    public VehicleTradePresenter(VehicleTradeContract.View view){
        this.view = view;
        model = new VehicleModelImpl();
    }

    @Override
    public void onError2(ApiResponse e) {
        view.onDataError(e);
    }

    @Override
    public void queryVehicles(String params) {
        model.queryTrades(params, this);
    }

    @Override
    public void onResponse(ApiResponse response) {
        view.onDataLoaded(response);
    }
}
