/*
 * Loads one waybill's detail by id through the balance model. A successful reply is parsed into
 * ShipperWaybillDetailInfo for the view, and an error shows its message. The presenter receives
 * the reply itself.
 */
package com.talritix.assistant.presenter.shipper;

import assistant.common.internet.ApiResponse;
import assistant.common.internet.ResponseCallback;

import com.talritix.assistant.model.entity.shipper.ShipperWaybillDetailInfo;
import com.talritix.assistant.model.impl.BalanceModelImpl;

import shipper.contract.WaybillDetailContract;

public class ShipperWaybillDetailPresenter implements ResponseCallback, WaybillDetailContract.DetailSuccessCallback {

    private WaybillDetailContract.DetailResultView view;
    WaybillDetailContract.DetailRequestListener model;

    public ShipperWaybillDetailPresenter(WaybillDetailContract.DetailResultView view) {
        this.view = view;
        this.model = new BalanceModelImpl();
    }

    @Override
    public void onDetailLoaded(String waybillId) {
        // Passing this routes the reply to onResponse or onError2 below.
        model.loadWaybillDetail(waybillId, this);
    }

    @Override
    public void onError2(ApiResponse response) {
        // Only the message text reaches the view.
        view.showDetailError(response.getErrMsg());
    }

    @Override
    public void onResponse(ApiResponse response) {
        // The data string goes to objectFromData unchecked.
        view.showWaybillDetail(ShipperWaybillDetailInfo.objectFromData(response.getData()));
    }
}
