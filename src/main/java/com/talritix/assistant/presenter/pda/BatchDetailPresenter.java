/*
 * Starts dispatch for one batch through ShipmentApiImpl and reports the outcome to the view. Each
 * handleResult call uses its own anonymous callback.
 */
package com.talritix.assistant.presenter.pda;

import assistant.common.internet.ApiResponse;
import assistant.common.internet.ResponseCallback;

import app.api.DispatchContract;

import com.talritix.assistant.model.impl.ShipmentApiImpl;

public class BatchDetailPresenter implements DispatchContract.DispatchContractListener {

    private DispatchContract.DispatchContractView view;
    private DispatchContract.DispatchContractCallback model;

    public BatchDetailPresenter(DispatchContract.DispatchContractView view) {
        this.view = view;
        model = new ShipmentApiImpl();
    }

    @Override
    public void handleResult(String batchNo) {
        // batchNo is passed on unchecked, and both outcomes give the view the full ApiResponse
        // rather than just a message.
        model.startDispatch(batchNo, new ResponseCallback() {
            @Override
            public void onError2(ApiResponse data) {
                view.onDispatchFailed(data);
            }

            @Override
            public void onResponse(ApiResponse data) {
                view.onDispatchDone(data);
            }
        });
    }
}
