/*
 * Posts an inbound batch number to ShipmentApiImpl.fetchBatchInwh and relays the raw ApiResponse
 * to the view's in-warehouse success or error method without parsing.
 */
package com.talritix.assistant.presenter.pda;

import app.api.BatchInwhContract;
import assistant.common.internet.ApiResponse;
import assistant.common.internet.ResponseCallback;
import com.talritix.assistant.model.impl.ShipmentApiImpl;

public class ScanCheckPresenter implements BatchInwhContract.BatchInwhContractListener{
    private BatchInwhContract.BatchInwhContractView view;
    private BatchInwhContract.BatchInwhContractCallback model;

    public ScanCheckPresenter(BatchInwhContract.BatchInwhContractView view) {
        this.view = view;
        this.model = new ShipmentApiImpl();
    }

    @Override
    public void submitBatchInwh(String inwhNum) {
        // The number goes to the model unchanged, with no empty or null check here.
        model.fetchBatchInwh(inwhNum, new ResponseCallback() {
            @Override
            public void onError2(ApiResponse resp) {
                view.showInwhError(resp);
            }

            @Override
            public void onResponse(ApiResponse resp) {
                // The full ApiResponse reaches the view, which reads its data itself.
                view.showInwhSuccess(resp);
            }
        });
    }
}
