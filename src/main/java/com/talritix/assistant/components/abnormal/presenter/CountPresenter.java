/*
 * Passes a record id to its own AbnormalRemoteModel to fetch an audit log and relays the result to
 * the view. onError2 supplies only the error message, and onResponse supplies the whole
 * ApiResponse.
 */
package com.talritix.assistant.components.abnormal.presenter;

import assistant.common.internet.ApiResponse;
import assistant.common.internet.ResponseCallback;
import app.abnormal.api.AuditLogContract;
import model.AbnormalRemoteModel;

public class CountPresenter implements AuditLogContract.AuditLogCallback {
    private final AuditLogContract.AuditLogView view;

    private final AuditLogContract.AuditLogModel model;


    public CountPresenter(AuditLogContract.AuditLogView view) {
        this.view = view;
        this.model = new AbnormalRemoteModel();
    }

    @Override
    public void onAuditLog(String recordId) {
        // The record id is passed through unchanged, with no empty or null check before the
        // request.
        model.getAuditLog(recordId, new ResponseCallback() {
            @Override
            public void onError2(ApiResponse response) {
                view.showAuditLog(response.getErrMsg());
            }

            @Override
            public void onResponse(ApiResponse response) {
                view.showAuditLogError(response);
            }
        });
    }
}
