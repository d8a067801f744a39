/*
 * Sends a scanned value to ShipmentApiImpl.fetchCoDelivery and relays the raw ApiResponse to the
 * view's co-delivery success or error method.
 */
package com.talritix.assistant.presenter.pda;

import app.api.CoDeliveryContract;
import assistant.common.internet.ApiResponse;
import assistant.common.internet.ResponseCallback;
import com.talritix.assistant.model.impl.ShipmentApiImpl;

public class ScanSubmitPresenter implements CoDeliveryContract.CoDeliveryContractListener {
    private CoDeliveryContract.CoDeliveryContractView view;
    private CoDeliveryContract.CoDeliveryContractCallback model;

    public ScanSubmitPresenter(CoDeliveryContract.CoDeliveryContractView view) {
        this.view = view;
        this.model = new ShipmentApiImpl();
    }

    @Override
    public void submitCoDelivery(String scan_d) {
        // No request JSON is built; the string is passed as given, and the view is called from the
        // callback without a null check.
        model.fetchCoDelivery(scan_d, new ResponseCallback() {
            @Override
            public void onError2(ApiResponse resp) {
                view.showCoDeliveryError(resp);
            }

            @Override
            public void onResponse(ApiResponse resp) {
                view.showCoDeliverySuccess(resp);
            }
        });
    }
}
