/*
 * Submits a receipt number to ShipmentApiImpl.fetchScanSign and relays the unparsed ApiResponse to
 * the view's sign success or sign error method.
 */
package com.talritix.assistant.presenter.pda;

import app.api.ScanSignContract;
import assistant.common.internet.ApiResponse;
import assistant.common.internet.ResponseCallback;
import com.talritix.assistant.model.impl.ShipmentApiImpl;

public class OrderTrackPresenter implements ScanSignContract.ScanSignContractListener {
    private ScanSignContract.ScanSignContractView view;
    private ScanSignContract.ScanSignContractCallback model;

    public OrderTrackPresenter(ScanSignContract.ScanSignContractView view) {
        this.view = view;
        this.model = new ShipmentApiImpl();
    }

    @Override
    public void submitScanSign(String receipt_num) {
        model.fetchScanSign(receipt_num, new ResponseCallback() {
            @Override
            public void onError2(ApiResponse resp) {
                view.showSignError(resp);
            }

            @Override
            public void onResponse(ApiResponse resp) {
                // The whole response, not just its data field, goes to the view, which must read
                // status and payload itself.
                view.showSignSuccess(resp);
            }
        });
    }
}
