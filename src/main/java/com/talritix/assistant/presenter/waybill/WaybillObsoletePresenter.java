package com.talritix.assistant.presenter.waybill;

import app.waybill.api.DesertedOpApi;
import assistant.common.internet.ApiResponse;
import assistant.common.internet.ResponseCallback;
import com.talritix.assistant.model.impl.OrderModelImpl;

/**
 * Voids a waybill ("do_deserted", with the reason typed on the obsolete screen) or restores a
 * voided one ("cancel_deserted", from the detail menu).
 */
public class WaybillObsoletePresenter {

    private final DesertedOpApi.ResultListener view;
    private final DesertedOpApi.Requester model;

    public WaybillObsoletePresenter(DesertedOpApi.ResultListener view) {
        this.view = view;
        this.model = new OrderModelImpl();
    }

    public void commit(String odLinkId, String type, String reason) {
        model.rejectOrder(odLinkId, type, reason, new ResponseCallback() {
            @Override
            public void onError2(ApiResponse response) {
                view.commitFailed(response);
            }

            @Override
            public void onResponse(ApiResponse response) {
                view.commitSuccess(response);
            }
        });
    }
}
