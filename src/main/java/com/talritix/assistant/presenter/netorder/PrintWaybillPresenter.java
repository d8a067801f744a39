/*
 * Asks the model layer to print a waybill by reservation number and passes the answer to the view.
 * The presenter builds its own NoticeModelImpl, so the view supplies only itself. Each
 * printByReservationNum call sends one request and reports through a fresh anonymous callback, so
 * calls share no state here.
 */
package com.talritix.assistant.presenter.netorder;

import assistant.common.internet.ApiResponse;
import assistant.common.internet.RequestParams;
import assistant.common.internet.ResponseCallback;

import app.netorder.PrintWaybillContract;

import com.talritix.assistant.model.impl.NoticeModelImpl;

public class PrintWaybillPresenter implements PrintWaybillContract.PrintWaybillContractListener {
    private final PrintWaybillContract.PrintWaybillContractView view;
    private final PrintWaybillContract.PrintWaybillContractCallback model;

    public PrintWaybillPresenter(PrintWaybillContract.PrintWaybillContractView view) {
        this.view = view;
        model = new NoticeModelImpl();
    }

    @Override
    public void printByReservationNum(String reservationNum) {
        // reservation_num is sent as given, with type fixed to "KD" and view set to true. A null
        // or empty number is not checked here.
        RequestParams params = new RequestParams().putString("reservation_num", reservationNum)
                .putString("type", "KD").putBoolean("view", true);
        model.printWaybill(params.build(), new ResponseCallback() {
            @Override
            public void onError2(ApiResponse data) {
                view.showWaybill(data.getErrMsg());
            }

            @Override
            public void onResponse(ApiResponse data) {
                view.showPrintError(data);
            }
        });
    }
}
