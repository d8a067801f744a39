/*
 * Sends a scanned code to ShipmentApiImpl.fetchScanOrderInfo and hands the raw ApiResponse to the
 * view, with errors going to showScanOrderError; nothing is parsed here.
 */
package com.talritix.assistant.presenter.pda;

import app.api.ScanOrderContract;
import assistant.common.internet.ApiResponse;
import assistant.common.internet.ResponseCallback;
import com.talritix.assistant.model.impl.ShipmentApiImpl;

public class OrderStatusPresenter implements ScanOrderContract.ScanOrderContractListener {
    private ScanOrderContract.ScanOrderContractView view;
    private ScanOrderContract.ScanOrderContractCallback model;

    public OrderStatusPresenter(ScanOrderContract.ScanOrderContractView view) {
        this.view = view;
        this.model = new ShipmentApiImpl();
    }

    /**
     * Returns as soon as the request is started; the view hears back later through the callback
     * methods below.
     */
    @Override
    public void showScanOrderInfoLoading(String scan_d) {
        model.fetchScanOrderInfo(scan_d, new ResponseCallback() {
            @Override
            public void onError2(ApiResponse resp) {
                view.showScanOrderError(resp);
            }

            @Override
            public void onResponse(ApiResponse resp) {
                view.showScanOrder(resp);
            }
        });
    }
}
