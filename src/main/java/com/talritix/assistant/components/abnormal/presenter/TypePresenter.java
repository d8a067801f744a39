/*
 * Submits an audit-to-update request for a log id through its own AbnormalRemoteModel and relays
 * the result to the view. onError2 supplies only the error message, while onResponse supplies the
 * complete ApiResponse.
 */
package com.talritix.assistant.components.abnormal.presenter;

import assistant.common.internet.ApiResponse;
import assistant.common.internet.ResponseCallback;
import app.abnormal.api.AuditToUpdateContract;
import model.AbnormalRemoteModel;

public class TypePresenter implements AuditToUpdateContract.AuditToUpdateCallback {
    private final AuditToUpdateContract.AuditToUpdateView view;

    private final AuditToUpdateContract.AuditToUpdateModel model;


    public TypePresenter(AuditToUpdateContract.AuditToUpdateView view) {
        this.view = view;
        this.model = new AbnormalRemoteModel();
    }

    @Override
    public void onAuditToUpdate(String logId) {
        // The log id is passed unchanged, with no null or empty check before the request.
        model.auditToUpdateApply(logId, new ResponseCallback() {
            @Override
            public void onError2(ApiResponse response) {
                view.showAuditToUpdate(response.getErrMsg());
            }

            @Override
            public void onResponse(ApiResponse response) {
                view.showAuditToUpdateError(response);
            }
        });
    }
}
