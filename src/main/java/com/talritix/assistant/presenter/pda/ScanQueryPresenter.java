/*
 * Sends a query id and a numeric category to ShipmentApiImpl.fetchReceiptScan and passes the raw
 * ApiResponse to the view's receipt-scan success or error method.
 */
package com.talritix.assistant.presenter.pda;

import app.api.ReceiptScanContract;
import assistant.common.internet.ApiResponse;
import assistant.common.internet.ResponseCallback;
import com.talritix.assistant.model.impl.ShipmentApiImpl;

public class ScanQueryPresenter implements ReceiptScanContract.ReceiptScanContractListener{
    private ReceiptScanContract.ReceiptScanContractView view ;
    private ReceiptScanContract.ReceiptScanContractCallback model;

    public ScanQueryPresenter(ReceiptScanContract.ReceiptScanContractView view) {
        this.view = view;
        this.model = new ShipmentApiImpl();
    }

    @Override
    public void submitReceiptScan(String queryId, int category) {
        // Both arguments go to the model as given; the category int is neither checked nor mapped
        // here, so its meaning is set by the model.
        model.fetchReceiptScan(queryId, category, new ResponseCallback() {
            @Override
            public void onError2(ApiResponse resp) {
                view.showReceiptScanError(resp);
            }

            @Override
            public void onResponse(ApiResponse resp) {
                view.showReceiptScanSuccess(resp);
            }
        });
    }
}
