/*
 * Sends a waybill's basic id through the model's queryBasicInfo call and reports the raw response
 * back: onComplete on success, onDeleteFailed on error.
 */
package com.talritix.assistant.presenter.waybill;

import app.waybill.api.OrderDeleteApi;
import assistant.common.internet.ApiResponse;
import assistant.common.internet.ResponseCallback;
import com.talritix.assistant.model.impl.OrderModelImpl;

/**
 * Deletes a waybill by its basic id, from the detail menu.
 */
public class WaybillDeletePresenter {

    private final OrderDeleteApi.ResultListener view;
    private final OrderDeleteApi.Requester model;

    public WaybillDeletePresenter(OrderDeleteApi.ResultListener view) {
        this.view = view;
        this.model = new OrderModelImpl();
    }

    public void deleteWaybill(String odBasicId) {
        // Each call gets its own anonymous callback, so overlapping requests each report back
        // separately to the same view.
        model.queryBasicInfo(odBasicId, new ResponseCallback() {
            @Override
            public void onError2(ApiResponse response) {
                view.onDeleteFailed(response);
            }

            @Override
            public void onResponse(ApiResponse response) {
                view.onComplete(response);
            }
        });
    }
}
