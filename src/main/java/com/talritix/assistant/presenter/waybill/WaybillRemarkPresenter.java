/*
 * Sends the ids and reason of an audit refusal to the model's auditOrders call. On success the
 * view gets the raw response; on failure it gets just the error message.
 */
package com.talritix.assistant.presenter.waybill;

import app.waybill.api.AuditRefuseApi;
import assistant.common.internet.ApiResponse;
import assistant.common.internet.ResponseCallback;
import com.talritix.assistant.model.impl.OrderModelImpl;

/**
 * Refuses change requests in an audit.
 */
public class WaybillRemarkPresenter implements AuditRefuseApi.SuccessCallback {

    private final AuditRefuseApi.ResultListener view;
    private final AuditRefuseApi.Requester model;

    public WaybillRemarkPresenter(AuditRefuseApi.ResultListener view) {
        this.view = view;
        this.model = new OrderModelImpl();
    }

    @Override
    public void refuseAudit(String ids, String reason) {
        // The refusal reason travels with the ids in a single request, and each call gets its own
        // anonymous callback.
        model.auditOrders(ids, reason, new ResponseCallback() {
            @Override
            public void onError2(ApiResponse response) {
                view.onRefuseFailed(response.getErrMsg());
            }

            @Override
            public void onResponse(ApiResponse response) {
                view.onRefuseSuccess(response);
            }
        });
    }
}
