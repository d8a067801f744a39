/*
 * Passes the list-field settings requests from the view to the edit service and routes each
 * response back. Every call gets its own callback, so a save reply reaches only the save handlers
 * and a fetch reply only the get handlers.
 */
package com.talritix.assistant.components.settings.presenter;

import assistant.common.internet.ApiResponse;
import assistant.common.internet.ResponseCallback;

import contract.ShipperEditContract;

import service.impl.ShipperEditServiceImpl;

/**
 * 作业列表字段配置的中间层
 */
public class ScanFieldListPresenter implements ShipperEditContract.Presenter {
    private final ShipperEditContract.View view;
    private final ShipperEditContract.ShipperEditListener model;


    public ScanFieldListPresenter(ShipperEditContract.View view) {
        this.view = view;
        this.model = new ShipperEditServiceImpl();
    }

    @Override
    public void saveFieldSettings(String req) {
        // The request string is passed through unchanged; the activity builds it.
        model.submitFieldSettings(req, new ResponseCallback() {
            @Override
            public void onResponse(ApiResponse value) {
                view.onSaveFieldSettingsSuccess(value);
            }

            @Override
            public void onError2(ApiResponse value) {
                view.onSaveFieldSettingsError(value);
            }
        });
    }

    @Override
    public void getFieldSettings(String req) {
        // Same pattern as save, mapped to the get handlers.
        model.fetchFieldSettings(req, new ResponseCallback() {
            @Override
            public void onError2(ApiResponse value) {
                view.onGetFieldSettingsError(value);
            }

            @Override
            public void onResponse(ApiResponse value) {
                view.onGetFieldSettingsSuccess(value);
            }
        });
    }
}
