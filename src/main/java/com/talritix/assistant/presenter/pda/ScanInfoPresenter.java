/*
 * Sends a batch number to OrderModelImpl.queryCoBatch and forwards the outcome to a
 * CoBatchApi.ResultListener, instead of the ShipmentApiImpl used by most presenters here.
 */
package com.talritix.assistant.presenter.pda;

import app.api.CoHandleContract;
import app.waybill.api.CoBatchApi;
import assistant.common.internet.ApiResponse;
import assistant.common.internet.ResponseCallback;
import com.talritix.assistant.model.impl.OrderModelImpl;

public class ScanInfoPresenter implements CoHandleContract.CoHandleContractListener {
    /**
     * The view is any CoBatchApi.ResultListener and is called without a null check.
     */
    private CoBatchApi.ResultListener view;
    private CoBatchApi.Requester model;

    public ScanInfoPresenter(CoBatchApi.ResultListener view) {
        this.view = view;
        this.model = new OrderModelImpl();
    }

    @Override
    public void submitCoHandle(String batch_num) {
        // The batch number is passed unchanged; no request JSON is built here.
        model.queryCoBatch(batch_num, new ResponseCallback() {
            @Override
            public void onError2(ApiResponse resp) {
                view.onComplete(resp);
            }

            @Override
            public void onResponse(ApiResponse resp) {
                view.onFailure(resp.getData());
            }
        });
    }
}
