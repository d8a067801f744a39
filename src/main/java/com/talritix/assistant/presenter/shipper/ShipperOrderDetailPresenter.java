/*
 * Asks the balance model to run the reservation edit for one order id. A successful reply is
 * parsed into ShipperOrderDetailInfo and shown. A failure shows its error message. The presenter
 * serves as its own response callback.
 */
package com.talritix.assistant.presenter.shipper;

import assistant.common.internet.ApiResponse;
import assistant.common.internet.ResponseCallback;

import com.talritix.assistant.model.entity.shipper.ShipperOrderDetailInfo;
import com.talritix.assistant.model.impl.BalanceModelImpl;

import shipper.contract.ShipperReservationEditContract;

public class ShipperOrderDetailPresenter implements ResponseCallback, ShipperReservationEditContract.EditSuccessCallback {

    private ShipperReservationEditContract.EditResultView view;
    ShipperReservationEditContract.EditRequestListener model;

    public ShipperOrderDetailPresenter(ShipperReservationEditContract.EditResultView view) {
        this.view = view;
        this.model = new BalanceModelImpl();
    }

    @Override
    public void onEditSuccess(String orderId) {
        // Passing this routes the model's reply to onResponse or onError2 below.
        model.editReservation(orderId, this);
    }

    @Override
    public void onError2(ApiResponse response) {
        // Only the message text reaches the view. The rest of the response is dropped.
        view.showEditError(response.getErrMsg());
    }

    @Override
    public void onResponse(ApiResponse response) {
        // The data string is parsed as it arrives, with no check for a missing body.
        view.showOrderDetail(ShipperOrderDetailInfo.objectFromData(response.getData()));
    }
}
