/*
 * Fetches one setting by key, with itself as the only callback, and forwards success or error to
 * the view. Every fetchSetting reply therefore reaches the same two view methods.
 */
package com.talritix.assistant.components.settings.presenter;

import android.content.Context;

import assistant.common.internet.ApiResponse;
import assistant.common.internet.RequestParams;
import assistant.common.internet.ResponseCallback;

import contract.ShipperApiContract;

import service.impl.ShipperApiServiceImpl;

public class SettingPresenter implements ShipperApiContract.Presenter, ResponseCallback {
    private Context context;
    private ShipperApiContract.View view;
    private ShipperApiContract.ShipperOrderListener model;


    public SettingPresenter(Context context, ShipperApiContract.View view) {
        this.context = context;
        this.view = view;
        this.model = new ShipperApiServiceImpl();
    }

    @Override
    public void getSetting(String value) {
        RequestParams requestParams = new RequestParams();
        // Wraps the key under "setting_key"; build() yields the request string that fetchSetting
        // sends.
        String paramsS = requestParams.putString("setting_key", value).build();

        model.fetchSetting(paramsS, this);
    }

    @Override
    public void onResponse(ApiResponse value) {
        // Responses carry no note of which key was asked for, so overlapping requests reach the
        // view indistinguishably.
        view.onGetSettingSuccess(value);
    }

    @Override
    public void onError2(ApiResponse value) {
        view.onGetSettingError(value);
    }

}
