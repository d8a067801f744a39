/*
 * Sends the ids and opinion of an audit pass to the model's passOrders call. On success the view
 * gets the raw response; on failure it gets only the error message.
 */
package com.talritix.assistant.presenter.waybill;

import app.waybill.api.AuditPassApi;
import assistant.common.internet.ApiResponse;
import assistant.common.internet.ResponseCallback;
import com.talritix.assistant.model.impl.OrderModelImpl;

/**
 * Passes change requests in an audit.
 */
public class WaybillReceiptPresenter implements AuditPassApi.SuccessCallback {

    private final AuditPassApi.ResultListener view;
    private final AuditPassApi.Requester model;

    public WaybillReceiptPresenter(AuditPassApi.ResultListener view) {
        this.view = view;
        this.model = new OrderModelImpl();
    }

    @Override
    public void passAudit(String ids, String opinion) {
        model.passOrders(ids, opinion, new ResponseCallback() {
            @Override
            public void onError2(ApiResponse response) {
                // Only the message string goes to the view on failure, unlike success, which
                // receives the whole response.
                view.onPassFailed(response.getErrMsg());
            }

            @Override
            public void onResponse(ApiResponse response) {
                view.onPassSuccess(response);
            }
        });
    }
}
