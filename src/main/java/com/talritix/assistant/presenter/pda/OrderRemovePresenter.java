package com.talritix.assistant.presenter.pda;

import app.api.ScanContract;
import assistant.common.internet.ApiResponse;
import assistant.common.internet.ResponseCallback;
import com.talritix.assistant.model.impl.ShipmentApiImpl;

/**
 * Sends the given massCall string to fetchStatusRecord and hands the raw ApiResponse to the view.
 * Nothing is parsed here, and the model is built here.
 */
public class OrderRemovePresenter implements ScanContract.ScanPresenter{
    private ScanContract.ScanView view;
    private ScanContract.ScanContractCallback model;

    public OrderRemovePresenter(ScanContract.ScanView view) {
        this.view = view;
        this.model = new ShipmentApiImpl();
    }

    @Override
    public void removeOrder(String massCall) {
        model.fetchStatusRecord(massCall, new ResponseCallback() {
            @Override
            public void onError2(ApiResponse resp) {
                view.showRemoveError(resp);
            }

            @Override
            public void onResponse(ApiResponse resp) {
                view.showRemoveResult(resp);
            }
        });
    }

}
