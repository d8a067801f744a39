/*
 * Submits a transport number to ShipmentApiImpl.fetchDirectUnload and relays the raw ApiResponse
 * to the view's direct-unload success or error method.
 */
package com.talritix.assistant.presenter.pda;

import app.api.DirectUnloadContract;
import assistant.common.internet.ApiResponse;
import assistant.common.internet.ResponseCallback;
import com.talritix.assistant.model.impl.ShipmentApiImpl;

public class ScanRecordPresenter implements DirectUnloadContract.DirectUnloadContractListener {
    private DirectUnloadContract.DirectUnloadContractView view ;
    private DirectUnloadContract.DirectUnloadContractCallback model;

    public ScanRecordPresenter(DirectUnloadContract.DirectUnloadContractView view) {
        this.view = view;
        this.model = new ShipmentApiImpl();
    }

    @Override
    public void submitDirectUnload(String transNum) {
        // The transport number is passed unchanged with no empty or null check, and the call
        // returns before any reply arrives.
        model.fetchDirectUnload(transNum, new ResponseCallback() {
            @Override
            public void onError2(ApiResponse resp) {
                view.showDirectUnloadError(resp);
            }

            @Override
            public void onResponse(ApiResponse resp) {
                view.showDirectUnloadSuccess(resp);
            }
        });
    }
}
