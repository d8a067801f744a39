/*
 * Requests loading-template data for a truck. On success it shows the reply data parsed as a
 * TruckLoadInfo, and on failure it shows only the reply's error message.
 */
package com.talritix.assistant.presenter.car;

import assistant.common.internet.ApiResponse;
import assistant.common.internet.JSONBuilder;
import assistant.common.internet.ResponseCallback;

import com.talritix.assistant.model.entity.pda.TruckLoadInfo;
import com.talritix.assistant.model.impl.ShipmentApiImpl;

import carcontract.TruckLoadContract;

/**
 * Presenter: truck load info.
 *
 */
public class TruckLoadPresenter implements ResponseCallback, TruckLoadContract.Presenter {
    private final TruckLoadContract.View view;
    private final TruckLoadContract.Model model;

    public TruckLoadPresenter(TruckLoadContract.View view) {
        this.view = view;
        this.model = new ShipmentApiImpl();
    }

    @Override
    public void onError2(ApiResponse response) {
        view.showError(response.getErrMsg());
    }

    @Override
    public void onResponse(ApiResponse response) {
        view.showLoadInfo(TruckLoadInfo.objectFromData(response.getData()));
    }

    @Override
    public void loadTruckInfo(String billCode, String opCodeStr, String truckCompanyId, String lineId) {
        // billCode is sent under the key "type". op_type and b_link_id go through
        // putStringIfNotEmpty, unlike type and company_id, which use putString.
        model.loadOnLoadingTemplate(new JSONBuilder()
                .putString("type", billCode)
                .putStringIfNotEmpty("op_type", opCodeStr)
                .putString("company_id", truckCompanyId)
                .putStringIfNotEmpty("b_link_id", lineId)
                .build(), this);
    }
}
