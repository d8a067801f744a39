/*
 * Queries settings for an id through querySetting of the order model and hands the view the raw
 * ApiResponse from either outcome, without parsing it. The presenter is its own callback and keeps
 * no per-request state.
 */
package com.talritix.assistant.presenter.waybill;

import app.waybill.api.SettingContract;
import assistant.common.internet.ApiResponse;
import assistant.common.internet.ResponseCallback;
import com.talritix.assistant.model.impl.OrderModelImpl;

public class WaybillLoadPresenter implements SettingContract.SettingCallback, ResponseCallback{
    private SettingContract.SettingView view;
    private SettingContract.SettingResponseCallback model;
    public WaybillLoadPresenter(SettingContract.SettingView view) {
        this.view = view;
        this.model = new OrderModelImpl();
    }

    @Override
    public void onError2(ApiResponse error) {
        view.showSettings(error);
    }


    @Override
    public void onSaved(String id) {
        model.querySetting(id,this);
    }

    @Override
    public void onResponse(ApiResponse response) {
        view.showSettingsError(response);
    }
}
