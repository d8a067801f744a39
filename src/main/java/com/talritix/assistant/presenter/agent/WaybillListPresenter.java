/*
 * Loads one page of waybills. request passes the page string to searchOrderList with the presenter
 * as the callback. A successful response's data is parsed into WaybillListInfo for onWaybillList,
 * and an error response is handed whole to onWaybillPage.
 */
package com.talritix.assistant.presenter.agent;

import finance.api.WaybillListApi;
import assistant.common.internet.ApiResponse;
import assistant.common.internet.ResponseCallback;

import com.talritix.assistant.model.entity.waybill.WaybillListInfo;
import com.talritix.assistant.model.impl.DataQueryModel;

public class WaybillListPresenter implements ResponseCallback, WaybillListApi.ErrorListener {
    private WaybillListApi.WaybillListListener view;
    WaybillListApi.WaybillListCallback model;

    public WaybillListPresenter(WaybillListApi.WaybillListListener view) {
        this.view = view;
        this.model = new DataQueryModel();

    }

    @Override
    public void onResponse(ApiResponse response) {
        this.view.onWaybillList(WaybillListInfo.objectFromData(response.getData()));
    }

    @Override
    public void onError2(ApiResponse response) {
        // Unlike the other presenters here, the whole ApiResponse is passed on rather than just
        // its error message.
        this.view.onWaybillPage(response);
    }

    @Override
    public void request(String page) {
        this.model.searchOrderList(page, this);
    }
}
