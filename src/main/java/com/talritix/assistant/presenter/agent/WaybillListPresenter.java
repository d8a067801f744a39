package com.talritix.assistant.presenter.agent;

import agentcontract.WaybillListContract;
import assistant.common.internet.ApiResponse;
import assistant.common.internet.ResponseCallback;

import com.talritix.assistant.model.entity.waybill.WaybillListInfo;
import com.talritix.assistant.model.impl.DataQueryModel;

/**
 * Loads one page of waybills and gives the view a parsed WaybillListInfo.
 */
public class WaybillListPresenter implements ResponseCallback, WaybillListContract.Presenter {
    private WaybillListContract.View view;
    WaybillListContract.Model model;

    public WaybillListPresenter(WaybillListContract.View view) {
        this.view = view;
        this.model = new DataQueryModel();

    }

    @Override
    public void onResponse(ApiResponse response) {
        this.view.onWaybillList(WaybillListInfo.objectFromData(response.getData()));
    }

    @Override
    public void onError2(ApiResponse response) {
        this.view.onWaybillListFailure(response);
    }

    @Override
    public void fetchWaybillList(String page) {
        this.model.queryWaybillList(page, this);
    }
}
